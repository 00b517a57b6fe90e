package com.ixsara.banner.postermaker.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import u3.ColorChangeListener;
import u3.OnFontChangeListener;
import t3.OnSeekChangeListener;
import w3.BorderedStickerView;

public class EditPosterActivity extends BaseActivity implements View.OnClickListener,
        ColorChangeListener, SeekBar.OnSeekBarChangeListener,
        OnFontChangeListener, StickerView.TouchEventListener,
        BorderedStickerView.OnColorPickListener, OnSeekChangeListener {
    public static RelativeLayout stickerContainer;
    public static Bitmap backgroundBitmap;
    public static Bitmap previewBitmap;
    public static Bitmap sourceBitmap;
    public static int textCurve;
    ImageView blurImageView;
    RelativeLayout arrangePanel;
    LinearLayout bottomBarLayout;
    RelativeLayout adContainer;
    private LinearLayout fontPanelLayout;
    private RelativeLayout controlsLayout;
    private LinearLayout filterViewLayout;
    private RelativeLayout overlayLayout;
    /*
     * Layout Variable
     */
    RelativeLayout contentLayout;
    ScrollView editScrollView;
    /*
     * Int Variable
     */
    int designHeight = 960;
    int scrollOffset;
    int lastScrollOffset;
    int defaultColor2 = Color.parseColor("#ffffff");
    int lastIndex = 0;
    int backgroundAlpha = 80;
    int bgAlpha = 0;
    int shadowProgress = 0;
    int templateId2;

    float scrollTop;
    float zoomScale = 1.0f;
    float scrollThreshold;

    private RelativeLayout canvasContainer;

    boolean hasChanged = false;
    boolean isFirstTime = true;
    boolean isEditable = true;
    float canvasWidth2, canvasHeight;
    ImageView overlayImageView;

    String fontName = "";
    String tempPath = "";

    ImageView backgroundImageView;
    private Bitmap cachedBitmap;
    SeekBar seekBar = null;
    ProgressDialog progressDialog;
    HashMap<Integer, Object> viewStateMap;
    private TextView titleText;
    /*
     * private Variables
     */
    private int alignmentMode = 0;
    private RelativeLayout alignLayout;
    private LinearLayout bottomBar;
    private Handler handler;
    private Runnable hideBorderRunnable;
    private int textAlpha;
    private View selectedView = null;
    private File outputFile;
    private float scaleFactor = 1.0f;
    private float letterSpacing = 0.0f;
    private float lineSpacing = 0.0f;
    private int blurProgress = 0;
    private int rotationAngle = 90;
    private int selectedPosition = 0;
    private boolean isTouchDown = false;

    @Override
    public void onRotateUp(View mView) {
        finishViewMove(mView);
    }

    @Override
    public void onScaleDown(View mView) {
        changeBorderState(mView, "viewboder");
    }

    @Override
    public void onRotateDown(View mView) {
        changeBorderState(mView, "viewboder");
    }

    @Override
    public void onRotateMove(View mView) {
        trackViewMove(mView);
    }

    @Override
    public void onScaleMove(View mView) {
        trackViewMove(mView);
    }

    @Override
    public void onScaleUp(View mView) {
        finishViewMove(mView);
    }

    @Override
    public void onTouchDown(final View mView) {
        changeBorderState(mView, "hideboder");
        if (isTouchDown) {
            arrangePanel.post(new Runnable() {
                @Override
                public void run() {
                    setTouchActive(EditPosterActivity.this, true);
                    getUiHandler(EditPosterActivity.this).post(getPendingRunnable(EditPosterActivity.this));
                }
            });
        }

    }

    @Override
    public void onTouchMove(View mView) {

        trackViewMove(mView);

    }


    @Override
    public void onTouchUp(View mView) {
        isTouchDown = false;
        handler.removeCallbacks(hideBorderRunnable);
        finishViewMove(mView);

    }

    @Override
    public void onTouchMoveUpClick(View mView) {
        addCurrentTemplate();
    }

    public class CreatedPosterTask extends AsyncTask<String, Void, String> {
        Activity mActivity;

        public CreatedPosterTask(EditPosterActivity context) {
            this.mActivity = context;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override

        protected String doInBackground(String... params) {
            return "yes";
        }

        @Override
        protected void onPostExecute(String result) {

            stickerContainer.removeAllViews();

            if (tempPath.equals("")) {
                new SavePosterTask().execute(new String[]{templateId2 + ""});
            } else {
                File mFolder1;
                mFolder1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Design Stickers/category1");
                if (mFolder1.exists()) {
                    File file1 = mFolder1;
                    if (file1.listFiles().length >= 7) {
                        new SavePosterTask().execute(new String[]{templateId2 + ""});
                    } else if (new File(tempPath).exists()) {
                        new SavePosterTask().execute(new String[]{templateId2 + ""});
                    } else {
                        new SavePosterTask().execute(new String[]{templateId2 + ""});
                    }
                } else if (new File(tempPath).exists()) {
                    new SavePosterTask().execute(new String[]{templateId2 + ""});
                } else {
                    new SavePosterTask().execute(new String[]{templateId2 + ""});
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        contentLayout.removeAllViews();

    }

    @Override
    public void onProgressChanged(SeekBar mSeekBar, int mProgressValue, boolean b) {
        int stickerCount;

        switch (mSeekBar.getId()) {
            case R.id.hue_seekBar:
                for (int index = 0; index < stickerContainer.getChildCount(); index++) {
                    View exportButton = stickerContainer.getChildAt(index);
                    if (exportButton instanceof StickerView) {
                        if (((StickerView) exportButton).getBorderVisbilty()) {
                            ((StickerView) exportButton).setHueProg(mProgressValue);
                        }
                    }
                }
                break;
            case R.id.alpha_seekBar:
                for (int index = 0; index < stickerContainer.getChildCount(); index++) {
                    View exportButton = stickerContainer.getChildAt(index);
                    if (exportButton instanceof StickerView) {
                        if (((StickerView) exportButton).getBorderVisbilty()) {
                            ((StickerView) exportButton).setAlphaProg(mProgressValue);
                        }
                    }
                }
                break;
            case R.id.seek:
                backgroundAlpha = mProgressValue;
                backgroundImageView.setImageAlpha(mProgressValue);
                break;
            case R.id.seek_tailys:
                blurImageView.setVisibility(View.GONE);
                rotationAngle = mProgressValue;
                onSizeChanged(alignmentMode);
                break;
            case R.id.seekBar2:
                textAlpha = mProgressValue;
                stickerCount = stickerContainer.getChildCount();
                for (int index = 0; index < stickerCount; index++) {
                    View exportButton = stickerContainer.getChildAt(index);
                    if (exportButton instanceof BorderedStickerView) {
                        if (((BorderedStickerView) exportButton).getBorderVisibility()) {
                            ((BorderedStickerView) exportButton).setTextAlpha(mProgressValue);
                        }
                    }
                }
                break;
            case R.id.seekBar3:
                for (int index = 0; index < stickerContainer.getChildCount(); index++) {
                    View exportButton = stickerContainer.getChildAt(index);
                    if (exportButton instanceof BorderedStickerView) {
                        if (((BorderedStickerView) exportButton).getBorderVisibility()) {
                            ((BorderedStickerView) exportButton).setBgAlpha(mProgressValue);
                            bgAlpha = mProgressValue;
                        }
                    }
                }
                break;
            case R.id.seek_blur:

                if (mProgressValue != 0) {
                    blurImageView.setVisibility(View.VISIBLE);
                    blurProgress = mProgressValue;
                    blurImageView.setImageAlpha(blurProgress);
                } else {
                    blurImageView.setVisibility(View.GONE);
                }
                break;
            case R.id.seekLetterSpacing:
                letterSpacing = mProgressValue / 3;
                undo();
                break;
            case R.id.seekLineSpacing:
                lineSpacing = mProgressValue / 2;
                applyShadowBottom();
                break;

            case R.id.seekShadowBlur:
                for (int index = 0; index < stickerContainer.getChildCount(); index++) {
                    View exportButton = stickerContainer.getChildAt(index);
                    if (exportButton instanceof BorderedStickerView) {
                        if (((BorderedStickerView) exportButton).getBorderVisibility()) {
                            ((BorderedStickerView) exportButton).setTextShadowOpacity(mProgressValue);
                        }
                    }
                }
                break;

            case R.id.seekTextCurve:
                int newProgress = (mSeekBar.getProgress() - 360);
                this.textCurve = newProgress;
                if (newProgress <= 0 && newProgress >= -8) {
                    newProgress = -8;
                    textCurve = newProgress;
                }
                for (int index = 0; index < stickerContainer.getChildCount(); index++) {
                    View childView = stickerContainer.getChildAt(index);
                    if (childView instanceof BorderedStickerView) {
                        if (((BorderedStickerView) childView).getBorderVisibility()) {
                            ((BorderedStickerView) childView).C();
                        }
                    }
                }
                break;


            case R.id.seekBar_shadow:

                for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                    View v = stickerContainer.getChildAt(i);
                    if (v instanceof BorderedStickerView) {
                        if (((BorderedStickerView) v).getBorderVisibility()) {
                            ((BorderedStickerView) v).setTextShadowProg(mProgressValue);
                            shadowProgress = mProgressValue;
                        }
                    }
                }

                break;


        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seek_tailys: {
                blurImageView.setVisibility(View.GONE);
                break;
            }
            case R.id.hue_seekBar:
            case R.id.alpha_seekBar:
            case R.id.seekBar2: {
                addCurrentTemplate();
                break;
            }
        }
    }

    public void removeScrollViewPosition(View view) {
        int yPos = 0;
        int[] editLayoutPos = new int[2];
        editScrollView.getLocationOnScreen(editLayoutPos);
        yPos = editLayoutPos[1];
        float view_width = view.getWidth();
        float view_height = view.getHeight();
        float x_center;
        float y_center;
        x_center = view.getX();
        y_center = view.getY() + yPos - scrollOffset;
        float an;
        boolean isText = (view instanceof StickerView) ? false : true;
        an = view.getRotation();
        Matrix matrix = new Matrix();
        RectF rectF = new RectF(x_center, y_center, x_center + view_width, y_center + view_height);

        float cx, cy;
        cx = x_center + (view_width / 2);
        cy = y_center + (view_height / 2);
        matrix.postRotate(an, cx, cy);
        matrix.mapRect(rectF);
        float otherButtonPanel;

        otherButtonPanel = Math.min(rectF.top, rectF.bottom);
        if (yPos > otherButtonPanel) {
            int topExceeding = (int) (yPos - otherButtonPanel);

            try {
                int currentScroll = (int) editScrollView.getScrollY();
                if (currentScroll > 0) {
                    int newScroll = (int) (currentScroll - topExceeding / 4);
                    if (newScroll >= 0) {
                        editScrollView.smoothScrollTo(0, newScroll);
                        int currentHeight = editScrollView.getHeight();
                        int mewHeight = (int) (currentHeight + (y_center / 4));
                        editScrollView.getLayoutParams().height = mewHeight;
                        editScrollView.postInvalidate();
                        editScrollView.requestLayout();
                    } else {
                        scrollOffset = 0;
                        editScrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        editScrollView.postInvalidate();
                        editScrollView.requestLayout();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProTime(int Time) {
        Log.e("edit", "===proTime==" + Time);
        adContainer.setVisibility(View.GONE);
    }

    private class SaveResourceBitmapTask extends AsyncTask<String, String, Boolean> {
        private String resourceName;
        private String stickerTag, stickerType;

        @Override
        protected Boolean doInBackground(String... params) {
            String resourceName = params[0];
            this.stickerTag = params[1];
            this.stickerType = params[2];
            this.resourceName = params[3];
            try {
                int resourceId = getResources().getIdentifier(resourceName, "drawable", getPackageName());
                Bitmap resourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                if (resourceBitmap != null) {
                    return AllConstants.saveBitmapObject(EditPosterActivity.this, resourceBitmap, tempPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }


        @Override
        protected void onPostExecute(Boolean isSaved) {
            super.onPostExecute(isSaved);
            if (isSaved) {
                Bitmap bitmap = null;
                try {
                    float f = canvasWidth2;
                    float f2 = canvasHeight;
                    bitmap = ImageUtils.getResampleImageBitmap(Uri.parse(tempPath), EditPosterActivity.this, (int) (f > f2 ? f : f2));
                    addSticker(EditPosterActivity.this, stickerTag, stickerType, bitmap, resourceName);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                stickerContainer.removeAllViews();
            }
        }



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


    }

    public void recycleBitmaps() {
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }

        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        try {
            // The disk cache must be cleared off the main thread
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        Glide.get(EditPosterActivity.this).clearDiskCache();
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }).start();

            Glide.get(this).clearMemory();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public void stickerScrollView(View view) {
        if (view != null) {
            int[] views_loc = new int[2];
            view.getLocationOnScreen(views_loc);
            float v_w, v_h, v_x, v_y;
            v_w = view.getWidth();
            v_h = view.getHeight();
            final boolean isText;
            isText = view instanceof StickerView ? false : true;
            float rotation = view.getRotation();
            int[] editLayoutPos = new int[2];
            editScrollView.getLocationOnScreen(editLayoutPos);
            int moveY = editLayoutPos[1];
            scrollTop = moveY;
            v_x = view.getX();
            v_y = view.getY() + scrollTop;

            scrollThreshold = scrollTop - ImageUtils.dpToPx(EditPosterActivity.this, 50);
            Matrix matrix = new Matrix();
            RectF rectF = new RectF(v_x, v_y, v_x + v_w, v_y + v_h);
            float cx = v_x + (v_w / 2);
            float cy = v_y + (v_h / 2);
            matrix.postRotate(rotation, cx, cy);
            matrix.mapRect(rectF);

            float otherButtonPanel;

            otherButtonPanel = Math.max(rectF.top, rectF.bottom);
            float offset = editScrollView.getScrollY();
            if (offset > 0) {
                otherButtonPanel = otherButtonPanel - offset;
            }
            int pos[] = new int[2];
            if (isText) {
                fontPanelLayout.getLocationOnScreen(pos);
            } else {

                bottomBar.getLocationOnScreen(pos);
            }
            float buttonPanelTop = pos[1];
            float scrollViewBottom = (scrollTop + editScrollView.getHeight());
            scrollViewBottom = (scrollViewBottom < otherButtonPanel) ? (scrollTop + editScrollView.getHeight()) : otherButtonPanel;
            if (scrollViewBottom > buttonPanelTop) {
                int topExceeding = (int) (scrollViewBottom - buttonPanelTop);
                scrollOffset = topExceeding;
                lastScrollOffset = scrollOffset;
                if (topExceeding < scrollThreshold) {
                    editScrollView.setY(scrollTop - ImageUtils.dpToPx(EditPosterActivity.this, 50) - scrollOffset);
                } else {
                    int set = editScrollView.getScrollY();
                    editScrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    editScrollView.postInvalidate();
                    editScrollView.requestLayout();
                    int newHeight = (int) (scrollViewBottom - (scrollThreshold) - buttonPanelTop);
                    newHeight = (editScrollView.getHeight() - newHeight);
                    scrollOffset = set + (int) (scrollViewBottom - (scrollThreshold) - buttonPanelTop);
                    editScrollView.getLayoutParams().height = newHeight;
                    editScrollView.postInvalidate();
                    editScrollView.requestLayout();
                }
                editScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        float scrollY = editScrollView.getY();
                        if (scrollY < 0) {
                            editScrollView.setY(0);
                        }
                    }
                });

            }
        }
    }

    int percentRangeToHeight(float range1, float range2) {
        float height = canvasContainer.getHeight();
        float currentWidth = range2 - range1;
        float result = (height * currentWidth) / 100f;

        return (int) ((int) result);
    }

    public void textScrollView(View view) {
        if (view != null) {
            int[] views_loc = new int[2];
            view.getLocationOnScreen(views_loc);
            float v_x, v_y, v_width, v_height;
            v_width = view.getWidth();
            v_height = view.getHeight();
            boolean isSticker = view instanceof StickerView;
            float rotation = view.getRotation();

            int[] editLayoutPos = new int[2];
            editScrollView.getLocationOnScreen(editLayoutPos);
            int moveY = editLayoutPos[1];
            scrollTop = moveY;
            v_x = view.getX();
            v_y = view.getY() + scrollTop;
            scrollThreshold = scrollTop - ImageUtils.dpToPx(EditPosterActivity.this, 50);

            Matrix matrix = new Matrix();
            RectF rectF = new RectF(v_x, v_y, v_x + v_width, v_y + v_height);

            float cx = v_x + (v_width / 2);
            float cy = v_y + (v_height / 2);
            matrix.postRotate(rotation, cx, cy);
            matrix.mapRect(rectF);
            float textButtonBarTopMain = Math.max(rectF.top, rectF.bottom);
            float offset = editScrollView.getScrollY();
            if (offset > 0) {
                textButtonBarTopMain = textButtonBarTopMain - offset;
            }
            int pos[] = new int[2];
            if (isSticker) {
                bottomBar.getLocationOnScreen(pos);
            } else {

                fontPanelLayout.getLocationOnScreen(pos);
            }

            float buttonPanelTop = pos[1];
            float scrollViewBottom = (scrollTop + editScrollView.getHeight());
            scrollViewBottom = (scrollViewBottom < textButtonBarTopMain) ? (scrollTop + editScrollView.getHeight()) : textButtonBarTopMain;
            if (scrollViewBottom > buttonPanelTop) {
                int topExceeding = (int) (scrollViewBottom - buttonPanelTop);
                scrollOffset = topExceeding;
                lastScrollOffset = scrollOffset;

                if (topExceeding < scrollThreshold) {
                    editScrollView.setY(scrollTop - ImageUtils.dpToPx(EditPosterActivity.this, 50) - scrollOffset);
                } else {
                    int currentScrollPosition = editScrollView.getScrollY();
                    editScrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    editScrollView.postInvalidate();
                    editScrollView.requestLayout();
                    int newHeight = (int) (scrollViewBottom - (scrollThreshold) - buttonPanelTop);
                    newHeight = (editScrollView.getHeight() - newHeight);
                    scrollOffset = currentScrollPosition + (int) (scrollViewBottom - (scrollThreshold) - buttonPanelTop);
                    editScrollView.getLayoutParams().height = newHeight;
                    editScrollView.postInvalidate();
                    editScrollView.requestLayout();
                }
                editScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        float scrollY = editScrollView.getY();
                        if (scrollY < 0) {
                            editScrollView.setY(0);
                        }
                    }
                });
            }
        }
    }

    int percentRangeToHeightWithMargin(float start, float end) {
        float height = canvasContainer.getHeight();
        float difference = end - start;
        float margin = (height * difference) / 100f;
        return (int) ((int) margin + (margin / 2f));
    }

    int percentRangeToWidth(float start, float end) {
        float width = canvasContainer.getWidth();
        float difference = end - start;
        return (int) ((width * difference) / 100);
    }

    float percentToWidth(float percent) {
        float width = canvasContainer.getWidth();
        return (width * percent) / 100f;
    }

    float percentToHeight(float percent) {
        float height = canvasContainer.getHeight();

        return (height * percent) / 100f;
    }

}
