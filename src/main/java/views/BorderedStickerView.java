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
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixsara.banner.postermaker.activity.EditPosterActivity;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.view.ResizeTextView;

public class BorderedStickerView extends RelativeLayout {

    public interface OnColorPickListener extends StickerView.TouchEventListener {
        void onDelete();

        void onEdit(View v, Uri uri);

        void onEditTextRequested();
    }

    public boolean isMultiTouchEnabled = true;
    private OnColorPickListener listener;
    private ImageView background;
    private View border;
    private ResizeTextView textView;
    private ImageView deleteHandle;
    private ImageView editHandle;
    private ImageView rotateHandle;
    private ImageView scaleHandle;
    private int handleSize;
    private boolean borderVisible = false;
    private String text = "";
    private String fontName = "";
    private Typeface baseTypeface = Typeface.DEFAULT;
    private boolean bold;
    private boolean italic;
    private boolean caps;
    private boolean underline;
    private int textColor = Color.BLACK;
    private int textAlpha = 100;
    private int shadowColor = Color.BLACK;
    private int shadowProg = 0;
    private int shadowOpacity = 255;
    private int shadowX = 0;
    private int shadowY = 0;
    private String bgDrawable = "0";
    private int bgColor = 0;
    private int bgAlpha = 0;
    private int curve = 0;
    private String fieldTwo = "";
    private float lastRawX;
    private float lastRawY;
    private float centerX;
    private float centerY;
    private float startAngle;
    private float startRotation;
    private float startDistance;
    private int startWidth;
    private int startHeight;
    private float startX;
    private float startY;
    private boolean moved;

    public BorderedStickerView(Context context, boolean restored) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleSize = (int) (28 * density);
        int size = (int) (200 * density);
        setLayoutParams(new RelativeLayout.LayoutParams(size, size));

        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(background, innerParams());

        border = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        frame.setStroke((int) (2 * density), Color.parseColor("#4149b6"));
        border.setBackground(frame);
        addView(border, innerParams());

        textView = new ResizeTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 400);
        textView.setMinTextSize(8);
        addView(textView, innerParams());

        deleteHandle = makeHandle(android.R.drawable.ic_menu_delete, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        rotateHandle = makeHandle(android.R.drawable.ic_menu_rotate, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP);
        editHandle = makeHandle(android.R.drawable.ic_menu_edit, ALIGN_PARENT_LEFT, ALIGN_PARENT_BOTTOM);
        scaleHandle = makeHandle(android.R.drawable.ic_menu_zoom, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);

        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(BorderedStickerView.this);
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
        editHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEditTextRequested();
                }
            }
        });
        setOnTouchListener(bodyTouch);
        rotateHandle.setOnTouchListener(rotateTouch);
        scaleHandle.setOnTouchListener(scaleTouch);
        setBorderVisibility(false);
    }

    private RelativeLayout.LayoutParams innerParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        return params;
    }

    private ImageView makeHandle(int icon, int horizontalRule, int verticalRule) {
        ImageView handle = new ImageView(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke(2, Color.parseColor("#4149b6"));
        handle.setBackground(circle);
        handle.setImageResource(icon);
        handle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(handleSize, handleSize);
        params.addRule(horizontalRule);
        params.addRule(verticalRule);
        addView(handle, params);
        return handle;
    }

    public void setOnColorPickListener(OnColorPickListener listener) {
        this.listener = listener;
    }

    public void setOnTouchCallbackListener(OnColorPickListener listener) {
        this.listener = listener;
    }

    public boolean setDefaultTouchListener(boolean enabled) {
        isMultiTouchEnabled = enabled;
        setOnTouchListener(enabled ? bodyTouch : null);
        return enabled;
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        int state = visible ? View.VISIBLE : View.GONE;
        border.setVisibility(state);
        deleteHandle.setVisibility(state);
        editHandle.setVisibility(state);
        rotateHandle.setVisibility(state);
        scaleHandle.setVisibility(state);
    }

    public void optimize(float widthRatio, float heightRatio) {
        setX(getX() * widthRatio);
        setY(getY() * heightRatio);
        getLayoutParams().width = (int) (getLayoutParams().width * widthRatio);
        getLayoutParams().height = (int) (getLayoutParams().height * heightRatio);
        setLayoutParams(getLayoutParams());
    }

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
        applyStyle();
    }

    private void applyStyle() {
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        textView.setTypeface(Typeface.create(baseTypeface, style));
        textView.setAllCaps(caps);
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
        int color = Color.argb(shadowOpacity, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
        textView.setShadowLayer(shadowProg, shadowX, shadowY, color);
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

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
        bgDrawable = "0";
        updateBackground();
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int alpha) {
        bgAlpha = alpha;
        background.setAlpha(alpha / 255f);
    }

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

    public void C() {
        curve = EditPosterActivity.textCurve;
        textView.setCurve(curve);
    }

    public void applyLetterSpacing(float spacing) {
        textView.setLetterSpacing(spacing / 100f);
    }

    public void applyLineSpacing(float spacing) {
        textView.setLineSpacing(spacing, 1f);
    }

    public void hideBorder() {
        bold = !bold;
        applyStyle();
    }

    public void toggleUnderline() {
        underline = !underline;
        applyStyle();
    }

    public void hideBorders() {
        caps = !caps;
        applyStyle();
    }

    public void clearFilter() {
        italic = !italic;
        applyStyle();
    }

    public void clearEffect() {
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void unselect() {
        textView.setGravity(Gravity.CENTER);
    }

    public void clearOutline() {
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    public void incrX() {
        setX(getX() + 2);
    }

    public void decX() {
        setX(getX() - 2);
    }

    public void incrY() {
        setY(getY() + 2);
    }

    public void decY() {
        setY(getY() - 2);
    }

    private void findCenter(View handle, MotionEvent event) {
        float localX = handle.getLeft() + event.getX() - getWidth() / 2f;
        float localY = handle.getTop() + event.getY() - getHeight() / 2f;
        double angle = Math.toRadians(getRotation());
        centerX = event.getRawX() - (float) (localX * Math.cos(angle) - localY * Math.sin(angle));
        centerY = event.getRawY() - (float) (localX * Math.sin(angle) + localY * Math.cos(angle));
        startWidth = getLayoutParams().width;
        startHeight = getLayoutParams().height;
        startX = getX();
        startY = getY();
    }

    private final OnTouchListener bodyTouch = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    moved = false;
                    if (listener != null) {
                        listener.onTouchDown(BorderedStickerView.this);
                    }
                    setBorderVisibility(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - lastRawX;
                    float dy = event.getRawY() - lastRawY;
                    if (dx != 0 || dy != 0) {
                        setX(getX() + dx);
                        setY(getY() + dy);
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        moved = true;
                        if (listener != null) {
                            listener.onTouchMove(BorderedStickerView.this);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        listener.onTouchUp(BorderedStickerView.this);
                        if (moved) {
                            listener.onTouchMoveUpClick(BorderedStickerView.this);
                        }
                    }
                    break;
            }
            return true;
        }
    };

    private final OnTouchListener rotateTouch = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (!isMultiTouchEnabled) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    findCenter(view, event);
                    startRotation = getRotation();
                    startAngle = (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
                    if (listener != null) {
                        listener.onRotateDown(BorderedStickerView.this);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float angle = (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
                    setRotation((startRotation + angle - startAngle) % 360);
                    if (listener != null) {
                        listener.onRotateMove(BorderedStickerView.this);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        listener.onRotateUp(BorderedStickerView.this);
                        listener.onTouchMoveUpClick(BorderedStickerView.this);
                    }
                    break;
            }
            return true;
        }
    };

    private final OnTouchListener scaleTouch = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (!isMultiTouchEnabled) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    findCenter(view, event);
                    startDistance = (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
                    if (listener != null) {
                        listener.onScaleDown(BorderedStickerView.this);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float distance = (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
                    int newWidth = Math.max(handleSize * 2, (int) (startWidth * distance / startDistance));
                    int newHeight = Math.max(handleSize * 2, (int) (startHeight * distance / startDistance));
                    setX(startX + (startWidth - newWidth) / 2f);
                    setY(startY + (startHeight - newHeight) / 2f);
                    getLayoutParams().width = newWidth;
                    getLayoutParams().height = newHeight;
                    setLayoutParams(getLayoutParams());
                    if (listener != null) {
                        listener.onScaleMove(BorderedStickerView.this);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        listener.onScaleUp(BorderedStickerView.this);
                        listener.onTouchMoveUpClick(BorderedStickerView.this);
                    }
                    break;
            }
            return true;
        }
    };
}
