// Replacement for LineColorPicker: a horizontal strip of colour cells; a touch selects the cell under it; not the real library.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[0];
    private int selectedColor;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context) {
        super(context);
    }

    /**
     * The attribute set is only passed to View here, so layout attributes such as orientation are
     * ignored and the strip is always horizontal; the real picker reads them.
     */
    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (float) getWidth() / Math.max(1, colors.length);
        int inset = getHeight() / 6;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            if (colors[i] == selectedColor) {
                canvas.drawRect(i * cellWidth, 0, (i + 1) * cellWidth, getHeight(), paint);
            } else {
                canvas.drawRect(i * cellWidth, inset, (i + 1) * cellWidth, getHeight() - inset, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getX() * colors.length / getWidth());
            int color = colors[Math.max(0, Math.min(colors.length - 1, index))];
            if (action == MotionEvent.ACTION_DOWN || color != selectedColor) {
                setSelectedColor(color);
                if (listener != null) {
                    listener.onColorChanged(color);
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
