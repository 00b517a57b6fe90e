/*
 * Displays one sticker image on the poster inside a StickerFrame that provides the border and the
 * delete, rotate and scale handles. setComponentInfo loads a saved ElementInfo into the view:
 * image source, size, position, rotation, mirroring, tint, hue and opacity. getComponentInfo
 * writes the same fields back, so the two round-trip. The color, hue and opacity setters store
 * their value and update the image at once, and applyFilter picks a flat tint, a hue rotation or
 * no filter.
 */
package com.ixsara.banner.postermaker.stickerwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixsara.banner.postermaker.pojoclass.ElementInfo;

public class StickerView extends StickerFrame {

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

    private ImageView mainImage;
    /**
     * setComponentInfo tries the image sources in this order: stickerPath, then resId, then
     * bitmap.
     */
    private String resId = "";
    private String stickerPath = "";
    private Bitmap bitmap;
    private String colorType = "colored";
    private String fieldTwo = "";
    private int color = 0;
    private int alphaProg = 255;
    /**
     * Hue in degrees; 1 or less means no hue filter.
     */
    private int hueProg = 1;
    private float screenWidth;
    private float screenHeight;
    private float mainLayoutWidth;
    private float mainLayoutHeight;

    public StickerView(Context context) {
        this(context, false);
    }

    public StickerView(Context context, boolean restored) {
        super(context);
        // Default square of 140 dp converted to pixels; for example, density 2.0 gives 280 px.
        // setComponentInfo later replaces this size.
        int size = (int) (140 * getResources().getDisplayMetrics().density);
        setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        addBorder();
        mainImage = new ImageView(context);
        mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mainImage, innerParams());
        // The scale handle goes bottom right, rotate top right and delete top left. setHandles
        // takes them in delete, rotate, scale order.
        ImageView scaleHandle = addHandle(android.R.drawable.ic_menu_zoom, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);
        ImageView rotateHandle = addHandle(android.R.drawable.ic_menu_rotate, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP);
        ImageView deleteHandle = addHandle(android.R.drawable.ic_menu_delete, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);
        setHandles(deleteHandle, rotateHandle, scaleHandle);
        setBorderVisibility(false);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    public void optimizeScreen(float width, float height) {
        screenWidth = width;
        screenHeight = height;
    }

    public void setMainLayoutWH(float width, float height) {
        mainLayoutWidth = width;
        mainLayoutHeight = height;
    }

    public void setComponentInfo(ElementInfo info) {
        resId = info.getRES_ID();
        stickerPath = info.getSTKR_PATH();
        bitmap = info.getBITMAP();
        colorType = info.getCOLORTYPE();
        fieldTwo = info.getFIELD_TWO();
        // A non-empty file path takes priority over a drawable name, and a drawable name over the
        // bitmap. An empty string counts as absent.
        if (stickerPath != null && !stickerPath.equals("")) {
            mainImage.setImageBitmap(BitmapFactory.decodeFile(stickerPath));
        } else if (resId != null && !resId.equals("")) {
            // The resource is looked up by name among this app's drawables; an unknown name gives
            // id 0.
            mainImage.setImageResource(getResources().getIdentifier(resId, "drawable", getContext().getPackageName()));
        } else {
            mainImage.setImageBitmap(bitmap);
        }
        // Layout params were set in the constructor, so they are not null here. Setting them again
        // makes the new size take effect.
        getLayoutParams().width = info.getWIDTH();
        getLayoutParams().height = info.getHEIGHT();
        setLayoutParams(getLayoutParams());
        setX(info.getPOS_X());
        setY(info.getPOS_Y());
        setRotation(info.getROTATION());
        // The Y rotation applies only to the inner image, so mirroring flips the picture but not
        // the border or handles.
        mainImage.setRotationY(info.getY_ROTATION());
        // Color and hue are stored first so that the single applyFilter call below sees both.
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

    /**
     * Returns exactly the same data as getComponentInfo.
     */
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
        // A non-zero color tints the image's visible pixels with that color and overrides any hue.
        // A color of 0 falls through to the hue check.
        if (color != 0) {
            mainImage.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else if (hueProg > 1) {
            mainImage.setColorFilter(new ColorMatrixColorFilter(hueMatrix(hueProg)));
        } else {
            mainImage.clearColorFilter();
        }
    }

    /**
     * Each output channel mixes red, green and blue with weights built from the cosine and sine of
     * the angle, and alpha passes through unchanged. At 0 degrees, cos is 1 and sin is 0, so the
     * first row becomes 1, 0, 0, the second 0, 1, 0, and the matrix is the identity.
     */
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
}
