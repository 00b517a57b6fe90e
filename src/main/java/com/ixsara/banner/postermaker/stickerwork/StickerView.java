package com.ixsara.banner.postermaker.stickerwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixsara.banner.postermaker.pojoclass.ElementInfo;

public class StickerView extends RelativeLayout {

    public interface TouchEventListener {
        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);

        void onTouchMoveUpClick(View view);

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        void onDelete();
    }

    public boolean isMultiTouchEnabled = true;
    private TouchEventListener listener;
    private View border;
    private ImageView mainImage;
    private ImageView scaleHandle;
    private ImageView rotateHandle;
    private ImageView deleteHandle;
    private int handleSize;
    private boolean borderVisible = false;
    private String resId = "";
    private String stickerPath = "";
    private Bitmap bitmap;
    private String colorType = "colored";
    private String fieldTwo = "";
    private int color = 0;
    private int alphaProg = 255;
    private int hueProg = 1;
    private float screenWidth;
    private float screenHeight;
    private float mainLayoutWidth;
    private float mainLayoutHeight;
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

    public StickerView(Context context) {
        this(context, false);
    }

    public StickerView(Context context, boolean restored) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleSize = (int) (28 * density);
        int size = (int) (140 * density);
        setLayoutParams(new RelativeLayout.LayoutParams(size, size));

        border = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        frame.setStroke((int) (2 * density), Color.parseColor("#4149b6"));
        border.setBackground(frame);
        RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(border, borderParams);

        mainImage = new ImageView(context);
        mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(mainImage, imageParams);

        scaleHandle = makeHandle(android.R.drawable.ic_menu_zoom);
        RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(handleSize, handleSize);
        scaleParams.addRule(ALIGN_PARENT_RIGHT);
        scaleParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(scaleHandle, scaleParams);

        rotateHandle = makeHandle(android.R.drawable.ic_menu_rotate);
        RelativeLayout.LayoutParams rotateParams = new RelativeLayout.LayoutParams(handleSize, handleSize);
        rotateParams.addRule(ALIGN_PARENT_RIGHT);
        rotateParams.addRule(ALIGN_PARENT_TOP);
        addView(rotateHandle, rotateParams);

        deleteHandle = makeHandle(android.R.drawable.ic_menu_delete);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(handleSize, handleSize);
        deleteParams.addRule(ALIGN_PARENT_LEFT);
        deleteParams.addRule(ALIGN_PARENT_TOP);
        addView(deleteHandle, deleteParams);
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });

        setOnTouchListener(bodyTouch);
        scaleHandle.setOnTouchListener(scaleTouch);
        rotateHandle.setOnTouchListener(rotateTouch);
        setBorderVisibility(false);
    }

    private ImageView makeHandle(int icon) {
        ImageView handle = new ImageView(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke(2, Color.parseColor("#4149b6"));
        handle.setBackground(circle);
        handle.setImageResource(icon);
        handle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return handle;
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public boolean setDefaultTouchListener(boolean enabled) {
        isMultiTouchEnabled = enabled;
        setOnTouchListener(enabled ? bodyTouch : null);
        return enabled;
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        int state = visible ? View.VISIBLE : View.GONE;
        border.setVisibility(state);
        scaleHandle.setVisibility(state);
        rotateHandle.setVisibility(state);
        deleteHandle.setVisibility(state);
    }

    public void optimizeScreen(float width, float height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setMainLayoutWH(float width, float height) {
        mainLayoutWidth = width;
        mainLayoutHeight = height;
    }

    public void optimize(float widthRatio, float heightRatio) {
        setX(getX() * widthRatio);
        setY(getY() * heightRatio);
        getLayoutParams().width = (int) (getLayoutParams().width * widthRatio);
        getLayoutParams().height = (int) (getLayoutParams().height * heightRatio);
        setLayoutParams(getLayoutParams());
    }

    public void setComponentInfo(ElementInfo info) {
        resId = info.getRES_ID();
        stickerPath = info.getSTKR_PATH();
        bitmap = info.getBITMAP();
        colorType = info.getCOLORTYPE();
        fieldTwo = info.getFIELD_TWO();
        if (stickerPath != null && !stickerPath.equals("")) {
            mainImage.setImageBitmap(BitmapFactory.decodeFile(stickerPath));
        } else if (resId != null && !resId.equals("")) {
            mainImage.setImageResource(getResources().getIdentifier(resId, "drawable", getContext().getPackageName()));
        } else {
            mainImage.setImageBitmap(bitmap);
        }
        getLayoutParams().width = info.getWIDTH();
        getLayoutParams().height = info.getHEIGHT();
        setLayoutParams(getLayoutParams());
        setX(info.getPOS_X());
        setY(info.getPOS_Y());
        setRotation(info.getROTATION());
        mainImage.setRotationY(info.getY_ROTATION());
        color = info.getSTC_COLOR();
        hueProg = info.getSTC_HUE();
        setAlphaProg(info.getSTC_OPACITY());
        applyFilter();
    }

    public ElementInfo getComponentInfo() {
        ElementInfo info = new ElementInfo();
        info.setPOS_X(getX());
        info.setPOS_Y(getY());
        info.setWIDTH(getLayoutParams().width);
        info.setHEIGHT(getLayoutParams().height);
        info.setROTATION(getRotation());
        info.setY_ROTATION(mainImage.getRotationY());
        info.setRES_ID(resId);
        info.setSTKR_PATH(stickerPath);
        info.setBITMAP(bitmap);
        info.setCOLORTYPE(colorType);
        info.setFIELD_TWO(fieldTwo);
        info.setSTC_COLOR(color);
        info.setSTC_OPACITY(alphaProg);
        info.setSTC_HUE(hueProg);
        info.setTYPE("STICKER");
        return info;
    }

    public ElementInfo getComponentInfoUL() {
        return getComponentInfo();
    }

    public String getColorType() {
        return colorType;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        applyFilter();
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    public void setAlphaProg(int progress) {
        alphaProg = progress;
        mainImage.setImageAlpha(progress);
    }

    public int getHueProg() {
        return hueProg;
    }

    public void setHueProg(int progress) {
        hueProg = progress;
        applyFilter();
    }

    private void applyFilter() {
        if (color != 0) {
            mainImage.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else if (hueProg > 1) {
            mainImage.setColorFilter(new ColorMatrixColorFilter(hueMatrix(hueProg)));
        } else {
            mainImage.clearColorFilter();
        }
    }

    private static ColorMatrix hueMatrix(float degrees) {
        double angle = Math.toRadians(degrees);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lr = 0.213f;
        float lg = 0.715f;
        float lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * (-lb) + sin * -0.283f, 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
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
                        listener.onTouchDown(StickerView.this);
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
                            listener.onTouchMove(StickerView.this);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        listener.onTouchUp(StickerView.this);
                        if (moved) {
                            listener.onTouchMoveUpClick(StickerView.this);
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
                        listener.onRotateDown(StickerView.this);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float angle = (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
                    setRotation((startRotation + angle - startAngle) % 360);
                    if (listener != null) {
                        listener.onRotateMove(StickerView.this);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        listener.onRotateUp(StickerView.this);
                        listener.onTouchMoveUpClick(StickerView.this);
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
                        listener.onScaleDown(StickerView.this);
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
                        listener.onScaleMove(StickerView.this);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        listener.onScaleUp(StickerView.this);
                        listener.onTouchMoveUpClick(StickerView.this);
                    }
                    break;
            }
            return true;
        }
    };
}
