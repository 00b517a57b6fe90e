/*
 * A movable text sticker: a frame holding a tiled or coloured background image under a self-sizing
 * text view, with delete, rotate, edit and scale handles at its corners. Most style changes are
 * kept in fields and pushed to the child views at the same time, so getTextInfo can rebuild a
 * TextInfo from the fields. setTextInfo replays a saved TextInfo through the same paths.
 * Background colour and background drawable shut each other out, and updateBackground chooses
 * between them. applyShadow merges the shadow settings, and applyStyle merges bold, italic, caps
 * and underline. Letter spacing, line spacing and alignment go only to the text view.
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixsara.banner.postermaker.activity.EditPosterActivity;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;
import com.ixsara.banner.postermaker.stickerwork.StickerFrame;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.view.ResizeTextView;

public class BorderedStickerView extends StickerFrame {

    /**
     * Listener that the sticker's handles report to, extending the frame's touch listener; of its
     * own three calls, this class invokes only onEditTextRequested, from the edit handle.
     */
    public interface OnColorPickListener extends StickerView.TouchEventListener {
        void onDelete();

        void onEdit(View v, Uri uri);

        void onEditTextRequested();
    }

    private ImageView background;
    private ResizeTextView textView;
    private String text = "";
    /**
     * Asset path of the font as it was requested; it is kept even when loading fails, so
     * getTextInfo reports the requested name.
     */
    private String fontName = "";
    private Typeface baseTypeface = Typeface.DEFAULT;
    private boolean bold;
    private boolean italic;
    private boolean caps;
    private boolean underline;
    private int textColor = Color.BLACK;
    /**
     * Text opacity in percent, 0 to 100, which setTextAlpha maps to the view's alpha.
     */
    private int textAlpha = 100;
    private int shadowColor = Color.BLACK;
    private int shadowProg = 0;
    /**
     * Alpha from 0 to 255 that replaces the alpha channel of shadowColor in applyShadow.
     */
    private int shadowOpacity = 255;
    private int shadowX = 0;
    private int shadowY = 0;
    /**
     * "0" means no background drawable; any other value is a drawable resource name looked up at
     * runtime.
     */
    private String bgDrawable = "0";
    /**
     * 0 means no background colour, which leaves the choice to bgDrawable in updateBackground.
     */
    private int bgColor = 0;
    /**
     * Background opacity on a 0 to 255 scale, unlike textAlpha, which is in percent.
     */
    private int bgAlpha = 0;
    private int curve = 0;
    private String fieldTwo = "";

    public BorderedStickerView(Context context, boolean restored) {
        super(context);
        // Starts as a 200 dp square: at density 2.0 that is 400 px on each side.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        setLayoutParams(new RelativeLayout.LayoutParams(size, size));

        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        // The background is added before the text view so that it is drawn underneath the text.
        addView(background, innerParams());
        addBorder();

        textView = new ResizeTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 400);
        textView.setMinTextSize(8);
        addView(textView, innerParams());

        // Children are added in a fixed order, and the editor tests reach the rotate handle as
        // child 4, so inserting views earlier shifts that index.
        ImageView deleteHandle = addHandle(android.R.drawable.ic_menu_delete, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        ImageView rotateHandle = addHandle(android.R.drawable.ic_menu_rotate, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP);
        ImageView editHandle = addHandle(android.R.drawable.ic_menu_edit, ALIGN_PARENT_LEFT, ALIGN_PARENT_BOTTOM);
        ImageView scaleHandle = addHandle(android.R.drawable.ic_menu_zoom, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);

        // The cast relies on both listener setters storing an OnColorPickListener; when no
        // listener is set, a tap does nothing.
        editHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    ((OnColorPickListener) listener).onEditTextRequested();
                }
            }
        });
        // Only the delete, rotate and scale handles go to the frame's handle setup; the edit
        // handle keeps the click listener set above.
        setHandles(deleteHandle, rotateHandle, scaleHandle);
        // New stickers start with their border hidden.
        setBorderVisibility(false);
    }

    public void setOnColorPickListener(OnColorPickListener listener) {
        this.listener = listener;
    }

    /**
     * Both setters write the same inherited field, so whichever runs last replaces the other's
     * listener.
     */
    public void setOnTouchCallbackListener(OnColorPickListener listener) {
        this.listener = listener;
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    /**
     * Replays a saved TextInfo, starting with the text, then the font, colour and opacity. The
     * shadow colour is stored before setTextShadowProg so that a single applyShadow call uses
     * both. Background colour and drawable are assigned directly and applied by one
     * updateBackground call, because setBgColor and setBgDrawable would each clear the other. With
     * keepBounds true, the current size, position and rotation stay as they are.
     */
    public void setTextInfo(TextInfo info, boolean keepBounds) {
        text = info.getTEXT();
        textView.setText(text);
        setTextFont(info.getFONT_NAME());
        setTextColor(info.getTEXT_COLOR());
        setTextAlpha(info.getTEXT_ALPHA());
        shadowColor = info.getSHADOW_COLOR();
        setTextShadowProg(info.getSHADOW_PROG());
        bgColor = info.getBG_COLOR();
        bgDrawable = info.getBG_DRAWABLE();
        setBgAlpha(info.getBG_ALPHA());
        updateBackground();
        curve = info.getCURVE_PROG();
        textView.setCurve(curve);
        fieldTwo = info.getFIELD_TWO();
        if (!keepBounds) {
            getLayoutParams().width = info.getWIDTH();
            getLayoutParams().height = info.getHEIGHT();
            setLayoutParams(getLayoutParams());
            setX(info.getPOS_X());
            setY(info.getPOS_Y());
            setRotation(info.getROTATION());
        }
    }

    /**
     * Builds a fresh TextInfo from the fields plus the view's current position, layout size and
     * rotation, and always types it "TEXT".
     */
    public TextInfo getTextInfo() {
        TextInfo info = new TextInfo();
        info.setTEXT(text);
        info.setFONT_NAME(fontName);
        info.setTEXT_COLOR(textColor);
        info.setTEXT_ALPHA(textAlpha);
        info.setSHADOW_COLOR(shadowColor);
        info.setSHADOW_PROG(shadowProg);
        info.setBG_COLOR(bgColor);
        info.setBG_DRAWABLE(bgDrawable);
        info.setBG_ALPHA(bgAlpha);
        info.setCURVE_PROG(curve);
        info.setFIELD_TWO(fieldTwo);
        info.setPOS_X(getX());
        info.setPOS_Y(getY());
        info.setWIDTH(getLayoutParams().width);
        info.setHEIGHT(getLayoutParams().height);
        info.setROTATION(getRotation());
        info.setTYPE("TEXT");
        return info;
    }

    public String getFontName() {
        return fontName;
    }

    /**
     * A null or empty name, or an asset that createFromAsset fails to load with a
     * RuntimeException, leaves the default typeface in place while fontName still holds the given
     * name.
     */
    public void setTextFont(String name) {
        fontName = name;
        baseTypeface = Typeface.DEFAULT;
        if (name != null && !name.equals("")) {
            try {
                baseTypeface = Typeface.createFromAsset(getContext().getAssets(), name);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Bold and italic are re-applied on the new base typeface, so the style toggles survive a
        // font change.
        applyStyle();
    }

    private void applyStyle() {
        // Combines the flags: bold and italic together give BOLD | ITALIC, which equals
        // Typeface.BOLD_ITALIC.
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        textView.setTypeface(Typeface.create(baseTypeface, style));
        textView.setAllCaps(caps);
        // Sets or clears only the underline bit and keeps the paint's other flags.
        textView.setPaintFlags(underline ? textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG : textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
        textView.setTextColor(color);
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int alpha) {
        textAlpha = alpha;
        // Maps percent to view alpha: 60 gives 0.6.
        textView.setAlpha(alpha / 100f);
    }

    public int getTextShadowColor() {
        return shadowColor;
    }

    public void setTextShadowColor(int color) {
        shadowColor = color;
        applyShadow();
    }

    public int getTextShadowProg() {
        return shadowProg;
    }

    public void setTextShadowProg(int progress) {
        shadowProg = progress;
        applyShadow();
    }

    public void setTextShadowOpacity(int opacity) {
        shadowOpacity = opacity;
        applyShadow();
    }

    public void setLeftRightShadow(int offset) {
        shadowX = offset;
        applyShadow();
    }

    public void setTopBottomShadow(int offset) {
        shadowY = offset;
        applyShadow();
    }

    private void applyShadow() {
        // Keeps the red, green and blue of shadowColor but takes the alpha from shadowOpacity:
        // opacity 128 on opaque black gives a half-transparent black.
        int color = Color.argb(shadowOpacity, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
        // shadowProg serves as the blur radius, and shadowX and shadowY as the pixel offsets.
        textView.setShadowLayer(shadowProg, shadowX, shadowY, color);
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    /**
     * Choosing a drawable clears the colour, because updateBackground lets any non-zero colour
     * win.
     */
    public void setBgDrawable(String name) {
        bgDrawable = name;
        bgColor = 0;
        updateBackground();
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int color) {
        bgColor = color;
        // Resets the drawable to the "0" sentinel so that only the colour is in effect.
        bgDrawable = "0";
        updateBackground();
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int alpha) {
        bgAlpha = alpha;
        // Maps 0 to 255 onto view alpha: 128 gives about 0.5.
        background.setAlpha(alpha / 255f);
    }

    /**
     * A non-zero colour wins. Otherwise, a name other than "0" is looked up as a drawable resource
     * of this package and tiled in both directions. An image that cannot be decoded gives null
     * from decodeResource and clears the background, as the "0" case does.
     */
    private void updateBackground() {
        if (bgColor != 0) {
            background.setImageDrawable(new ColorDrawable(bgColor));
        } else if (!bgDrawable.equals("0")) {
            Bitmap tile = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(bgDrawable, "drawable", getContext().getPackageName()));
            if (tile != null) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), tile);
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                background.setImageDrawable(drawable);
            } else {
                background.setImageDrawable(null);
            }
        } else {
            background.setImageDrawable(null);
        }
    }

    public void applyCurve() {
        // Reads the curve from EditPosterActivity's static textCurve, so that field must be set
        // before this call; the value is kept for getTextInfo.
        curve = EditPosterActivity.textCurve;
        textView.setCurve(curve);
    }

    public void applyLetterSpacing(float spacing) {
        // The input is in hundredths of an em: 10 gives 0.1 em.
        textView.setLetterSpacing(spacing / 100f);
    }

    public void applyLineSpacing(float spacing) {
        // Spacing is added as extra pixels with a multiplier of 1, so 0 gives the normal line
        // height.
        textView.setLineSpacing(spacing, 1f);
    }

    public void toggleBold() {
        bold = !bold;
        applyStyle();
    }

    public void toggleUnderline() {
        underline = !underline;
        applyStyle();
    }

    public void toggleCaps() {
        caps = !caps;
        applyStyle();
    }

    public void toggleItalic() {
        italic = !italic;
        applyStyle();
    }

    public void alignLeft() {
        // Vertical centring is kept; only the horizontal gravity changes.
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void alignCenter() {
        textView.setGravity(Gravity.CENTER);
    }

    public void alignRight() {
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }
}
