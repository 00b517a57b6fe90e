/*
 * A TextView that shrinks its text until it fits the content area, and can draw the text as one
 * line bent along a circular arc. Each measure pass runs a binary search between the minimum size
 * and the last size set through setTextSize. When the size changes, the view measures again. A
 * nonzero curve changes the fit test, which then needs the whole text on one line. It also changes
 * drawing, which lays the text on an arc as long as the text is wide.
 */
package com.ixsara.banner.postermaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ResizeTextView extends TextView {

    private float minTextSize = 8;
    /**
     * This is the search ceiling. It is set at construction and by each setTextSize call, but not
     * by fitting, which goes through super.setTextSize.
     */
    private float maxTextSize;
    /**
     * The value is the arc's sweep in degrees. A positive value bends the text over a circle below
     * it, a negative value along a circle above it, and 0 draws it normally.
     */
    private int curve = 0;

    public ResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public ResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public void setMinTextSize(float size) {
        minTextSize = size;
        requestLayout();
    }

    public void setCurve(int curve) {
        this.curve = curve;
        requestLayout();
        invalidate();
    }

    @Override
    public void setTextSize(int unit, float size) {
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fitting uses the space inside the compound padding. Measuring again only when the size
        // changed lets the view take the new text height.
        if (fitText(getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                getMeasuredHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom())) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private boolean fitText(int width, int height) {
        CharSequence text = getText();
        if (width <= 0 || height <= 0 || text.length() == 0) {
            return false;
        }
        if (getTransformationMethod() != null) {
            text = getTransformationMethod().getTransformation(text, this);
        }
        TextPaint paint = new TextPaint(getPaint());
        float low = minTextSize;
        // Math.max keeps the range valid if the minimum is set above the maximum. In that case the
        // loop never runs and the minimum is used.
        float high = Math.max(maxTextSize, minTextSize);
        float size = low;
        // The search stops when the range is half a pixel wide. For example, going from 8 to 40
        // takes 6 halvings, leaving a gap of 0.5.
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            if (fits(text, paint, mid, width, height)) {
                size = mid;
                low = mid;
            } else {
                high = mid;
            }
        }
        // The upper end is never tested in the loop, so it gets one check here. If nothing fits,
        // size stays at the minimum.
        if (fits(text, paint, high, width, height)) {
            size = high;
        }
        // An unchanged size returns false, so onMeasure skips the second measure pass.
        if (size == getTextSize()) {
            return false;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return true;
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        if (curve != 0) {
            // Curved text is drawn as a single line, so only its full width and one line's spacing
            // have to fit.
            return paint.measureText(text, 0, text.length()) <= width && paint.getFontSpacing() <= height;
        }
        // The layout would break a word wider than the view in the middle, so any such word
        // rejects this size.
        for (String word : text.toString().split("\\s+")) {
            if (paint.measureText(word) > width) {
                return false;
            }
        }
        // The view's own line spacing and font padding are used so the height matches what
        // TextView will draw.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        return layout.getHeight() <= height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (curve == 0) {
            super.onDraw(canvas);
            return;
        }
        CharSequence text = getText();
        if (getTransformationMethod() != null) {
            text = getTransformationMethod().getTransformation(text, this);
        }
        TextPaint paint = new TextPaint(getPaint());
        paint.setColor(getCurrentTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        String line = text.toString();
        float textWidth = paint.measureText(line);
        if (textWidth == 0) {
            return;
        }
        float sweep = Math.min(Math.abs(curve), 360);
        // The radius makes the arc as long as the text. For example, 300 px of text at curve 90
        // gives 300*180/(pi*90), about 191 px; the sweep is capped at 360.
        float radius = (float) (textWidth * 180 / (Math.PI * sweep));
        float centerX = getWidth() / 2f;
        Path path = new Path();
        if (curve > 0) {
            // The center lies a radius below the middle, and the arc is centered on 270 degrees,
            // the top of the circle, so the text bows upward.
            float centerY = getHeight() / 2f + radius;
            path.addArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), 270 - sweep / 2, sweep);
        } else {
            float centerY = getHeight() / 2f - radius;
            // The center lies above the middle. The negative sweep runs from the lower left
            // through 90 degrees to the lower right, so the text still reads left to right while
            // bowing downward.
            path.addArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), 90 + sweep / 2, -sweep);
        }
        canvas.drawTextOnPath(line, path, 0, 0, paint);
    }
}
