package com.ixsara.banner.postermaker.activity;

import app.poster.ui.BgThumbAdapter;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import callbacks.OnSeekChangeListener;
import com.ixsara.banner.postermaker.pojoclass.ElementInfo;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.ImageUtils;
import com.ixsara.banner.postermaker.utils.PreferenceClass;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import poster.fragments.EditorFragment;
import java.util.ArrayList;
import java.util.List;
import listeners.ColorChangeListener;
import listeners.OnFontChangeListener;
import uz.shift.colorpicker.LineColorPicker;
import views.BorderedStickerView;
import yuku.ambilwarna.AmbilWarnaDialog;

public class EditPosterActivity extends BaseActivity implements View.OnClickListener, ColorChangeListener, SeekBar.OnSeekBarChangeListener, OnFontChangeListener, StickerView.TouchEventListener, BorderedStickerView.OnColorPickListener, OnSeekChangeListener {
    int bgAlpha = 0;
    int bgColor = -16777216;
    String bgDrawableName = "0";

    BgThumbAdapter textBgAdapter;
    private PreferenceClass preferences;

    public static RelativeLayout stickerContainer;
    TextView titleText;
    public static ImageView posterImage;
    RelativeLayout backgroundImageLayer;
    LinearLayout bottomFrame;
    RelativeLayout contentLayout;
    RelativeLayout colorLayout, colorLayout2;
    EditorFragment editorFragment;

    ImageView backgroundImage;
    ImageView overlayImageView;
    LinearLayout filterViewLayout;
    RelativeLayout colorOpacityLayout;
    RelativeLayout overlayLayout;
    float rotation = 0.0f;
    int shadowProgress = 0;
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    boolean hasChanges = false;
    SeekBar seekBar = null;
    RelativeLayout controlsLayout;

    private RelativeLayout rightPanel;
    private LinearLayout effectViewLayout;

    LinearLayout bottomBarLayout;
    private RelativeLayout addTextLayout;
    RelativeLayout handleTailsLayout;
    TextView statusText;
    ImageView guidelinesView;
    int overlayOpacity;
    private LinearLayout bottomBar;
    int catId;
    String canvasSize;
    ImageView duplicateTextButton;
    ImageView undoButton;
    ProgressBar loadingBar;
    RelativeLayout arrangePanel;
    float canvasHeight;
    String profileType;

    ImageView cropPreview;
    ImageView editButton;
    String backgroundPath;
    private LinearLayout effectPanel;
    private SeekBar shadowSeekBar;
    private LinearLayout fontPanelLayout;
    private SeekBar alphaSeekBar;
    private Animation animationUp, animationDown;
    float canvasWidth2;
    private TextView fontPanelTitle;
    private RelativeLayout textPanel;
    int defaultColor2 = Color.parseColor("#ffffff");
    int textAlpha2 = 100;
    private int textAlpha;
    int textColor2 = Color.WHITE;
    ScrollView editScrollView;
    RelativeLayout optionsPanel;
    int defaultColor = Color.parseColor("#ffffff");
    private SeekBar alphaSeekBar2;
    private SeekBar hueSeekBar;
    private LinearLayout addPanel;
    private LinearLayout bottomBarTemplate;
    private RelativeLayout addOptions;

    String fontName = "";
    LinearLayout backgroundLayout;
    int shadowOffset = 0;
    String overlayName = "";
    TextView effectButton;
    TextView artworkButton;
    private RelativeLayout alphaOptionsLayout;
    FrameLayout posterFrame;
    int shadowColor = -16777216;
    int stickerIndex = 0;
    int colorIndex = 0;
    float lastScale = -1.0F;
    int imageRequestCode = 1001;
    ArrayList<ElementInfo> stickerInfoList = new ArrayList<>();
    ArrayList<TextInfo> textInfoList = new ArrayList<>();
    ArrayList<TemplateInfo> templateList = new ArrayList<>();
    ArrayList<ElementInfo> tempStickerInfoList = new ArrayList<>();
    ArrayList<TextInfo> tempTextInfoList = new ArrayList<>();
    int templatePosition = 0;
    int baseWidth = 720;
    boolean isFirstLayout = true;
    boolean isFirstFocus = true;
    private int defaultShadowColor = Color.parseColor("#4149b6");
    private View lastSelectedView = null;
    private float scaleFactor = 1.0F;
    private float lastTranslation = 0.0F;
    private int selectedPosition = 0;

    private void showTextColorPicker(boolean supportsAlpha) {
        new AmbilWarnaDialog(this, this.defaultShadowColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                EditPosterActivity.applyPickedTextColor(EditPosterActivity.this, color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
            }
        }).show();
    }

    private View overlayView;
    private ImageView duplicateViewButton;

    private void selectView(final View view, String tag) {
        shadowOffset = 0;
        colorIndex = 0;
        this.overlayView = view;

        if (tag.equals("hideboder")) {
            clearStickerBorders();
        }
        clearSelectionState();

        if (view instanceof StickerView) {

            effectPanel.setVisibility(View.GONE);
            optionsPanel.setVisibility(View.GONE);
            arrangePanel.setVisibility(View.GONE);
            defaultColor = ((StickerView) view).getColor();
            alphaSeekBar2.setProgress(((StickerView) view).getAlphaProg());
            hueSeekBar.setProgress(((StickerView) view).getHueProg());
        }
        if (view instanceof BorderedStickerView) {

            effectPanel.setVisibility(View.GONE);
            arrangePanel.setVisibility(View.GONE);
            optionsPanel.setVisibility(View.GONE);

            defaultColor2 = ((BorderedStickerView) view).getTextColor();
            this.fontName = ((BorderedStickerView) view).getFontName();
            textColor2 = ((BorderedStickerView) view).getTextColor();
            shadowColor = ((BorderedStickerView) view).getTextShadowColor();
            shadowProgress = ((BorderedStickerView) view).getTextShadowProg();
            textAlpha2 = ((BorderedStickerView) view).getTextAlpha();

            bgDrawableName = ((BorderedStickerView) view).getBgDrawable();
            bgAlpha = ((BorderedStickerView) view).getBgAlpha();
            rotation = view.getRotation();

            bgColor = ((BorderedStickerView) view).getBgColor();

            if (bgDrawableName.equals("0") || bgAlpha == 0) {
                textBgAdapter.setSelectedPosition(500);
            } else {
                textBgAdapter.setSelectedPosition(Integer.parseInt(bgDrawableName.replace("btxt", "")));
            }
            seekBar.setProgress(textAlpha2);
            shadowSeekBar.setProgress(shadowProgress);
            alphaSeekBar.setProgress(bgAlpha);

        }
        if (guidelinesView.getVisibility() == View.GONE) {
            guidelinesView.setVisibility(View.VISIBLE);
        }
    }

    private void showStyleColorPicker(boolean supportsAlpha) {
        new AmbilWarnaDialog(this, this.defaultShadowColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                EditPosterActivity.applyPickedStyle(EditPosterActivity.this, color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
            }
        }).show();
    }

    private void hidePanelsForView(View view) {
        if (view instanceof StickerView) {
            this.alphaSeekBar2.setProgress(((StickerView) view).getAlphaProg());
            this.hueSeekBar.setProgress(((StickerView) view).getHueProg());
        } else {
            this.arrangePanel.setVisibility(View.GONE);
            this.backgroundLayout.setVisibility(View.GONE);
        }

        if (view instanceof StickerView) {
            this.effectPanel.setVisibility(View.GONE);
            this.optionsPanel.setVisibility(View.GONE);
            this.arrangePanel.setVisibility(View.GONE);
            this.backgroundLayout.setVisibility(View.GONE);
            adjustEditScrollPosition();
        }

        if (view instanceof BorderedStickerView) {
            this.effectPanel.setVisibility(View.GONE);
            this.optionsPanel.setVisibility(View.GONE);
            this.arrangePanel.setVisibility(View.GONE);
            this.backgroundLayout.setVisibility(View.GONE);
            adjustEditScrollPosition();
        }

    }

    private void showOpacityColorPicker(boolean supportsAlpha) {
        new AmbilWarnaDialog(this, this.defaultShadowColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                EditPosterActivity.applyPickedOpacity(EditPosterActivity.this, color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
            }
        }).show();
    }

    private LineColorPicker colorPicker, secondColorPicker, backgroundColorPicker;

    private void showPanelsForView(final View view) {
        if (EditPosterActivity.this.lastSelectedView != EditPosterActivity.this.overlayView) {
            bottomBar.setVisibility(View.VISIBLE);
            fontPanelLayout.setVisibility(View.VISIBLE);
        }

        if (view instanceof BorderedStickerView) {
            EditPosterActivity.this.rotation = view.getRotation();
            if (optionsPanel.getVisibility() == View.GONE) {
                optionsPanel.setVisibility(View.VISIBLE);
                optionsPanel.startAnimation(animationUp);
                optionsPanel.post(new Runnable() {
                    public void run() {

                        stickerScrollView(view);
                    }
                });
            }
            if (textAlpha != 0) {
                seekBar.setProgress(textAlpha);

            }

        }

        if (view instanceof StickerView)
            if (arrangePanel.getVisibility() == View.GONE) {

                if (("" + ((StickerView) view).getColorType()).equals("white")) {
                    colorLayout.setVisibility(View.VISIBLE);
                    colorLayout2.setVisibility(View.GONE);

                } else {
                    colorLayout.setVisibility(View.GONE);
                    colorLayout2.setVisibility(View.VISIBLE);
                }

                arrangePanel.setVisibility(View.VISIBLE);
                arrangePanel.startAnimation(animationUp);
                arrangePanel.post(new Runnable() {
                    public void run() {

                        stickerScrollView(view);
                    }
                });
            }

        if (guidelinesView.getVisibility() == View.VISIBLE) {
            guidelinesView.setVisibility(View.GONE);
        }

        if (bottomBar.getVisibility() == View.GONE) {
            bottomBar.startAnimation(animationDown);
            bottomBar.setVisibility(View.GONE);

        }
    }

    private void setBlankCanvas(int color) {

        backgroundLayout.setVisibility(View.GONE);

        cropPreview.setVisibility(View.VISIBLE);

        if (backgroundLayout.getVisibility() == View.VISIBLE) {
            backgroundLayout.startAnimation(animationDown);
            backgroundLayout.setVisibility(View.GONE);
        }

        Bitmap croppedBitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);

        croppedBitmap.eraseColor(color);
        try {

            canvasWidth2 = posterImage.getWidth();
            canvasHeight = posterImage.getHeight();
            Bitmap scaled = ImageUtils.scaleCenterCrop(croppedBitmap, (int) (canvasHeight), (int) (canvasWidth2));
            AllConstants.bitmap = scaled;

            hasChanges = false;

            canvasSize = "1";
            profileType = "Temp_Path";
            backgroundPath = "";
            setCanvasBitmap(scaled, "nonCreated");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setTextBackgroundColor(int color) {
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerContainer.getChildAt(i);
            if (childAt instanceof BorderedStickerView) {
                BorderedStickerView stickerView = (BorderedStickerView) childAt;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setBgAlpha(alphaSeekBar.getProgress());
                    stickerView.setBgColor(color);
                    bgColor = color;
                    bgDrawableName = "0";
                    addCurrentTemplate();
                }
            }
        }
    }

    private void hideEditPanels() {
        adjustEditScrollPosition();
        if (arrangePanel.getVisibility() == View.VISIBLE) {
            arrangePanel.startAnimation(animationDown);
            arrangePanel.setVisibility(View.GONE);
        }
        if (optionsPanel.getVisibility() == View.VISIBLE) {
            optionsPanel.startAnimation(animationDown);
            optionsPanel.setVisibility(View.GONE);
        }
        if (hasChanges) {
            handleTailsLayout.setVisibility(View.VISIBLE);
        }
        if (bottomBar.getVisibility() == View.GONE) {
            bottomBar.clearAnimation();
            optionsPanel.clearAnimation();
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.startAnimation(animationUp);
        }
        arrangePanel.clearAnimation();
        optionsPanel.clearAnimation();
        clearStickerBorders();
        clearSelectionState();
    }

    private void applyColorToSelected(int color) {
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerContainer.getChildAt(i);
            if (childAt instanceof BorderedStickerView) {
                BorderedStickerView stickerView = (BorderedStickerView) childAt;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setTextColor(color);
                    textColor2 = color;
                    defaultColor2 = color;
                    colorPicker.setSelectedColor(color);
                    addCurrentTemplate();
                }
            }

            View childAt2 = stickerContainer.getChildAt(i);
            if (childAt2 instanceof StickerView) {
                StickerView stickerView2 = (StickerView) childAt2;
                if (stickerView2.getBorderVisbilty()) {
                    stickerView2.setColor(color);
                    defaultColor = color;
                    secondColorPicker.setSelectedColor(color);
                    addCurrentTemplate();
                }
            }

        }
    }

    private void moveSelectedView(String str) {
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerContainer.getChildAt(i);
            if (childAt instanceof BorderedStickerView) {
                BorderedStickerView stickerView = (BorderedStickerView) childAt;
                if (stickerView.getBorderVisibility()) {
                    if (str.equals("incrX")) {
                        stickerView.incrX();
                    }
                    if (str.equals("decX")) {
                        stickerView.decX();
                    }
                    if (str.equals("incrY")) {
                        stickerView.incrY();
                    }
                    if (str.equals("decY")) {
                        stickerView.decY();
                    }
                }
            }

            View childAt2 = stickerContainer.getChildAt(i);
            if (childAt2 instanceof StickerView) {
                StickerView stickerView2 = (StickerView) childAt2;
                if (stickerView2.getBorderVisbilty()) {
                    if (str.equals("incrX")) {
                        stickerView2.incrX();
                    }
                    if (str.equals("decX")) {
                        stickerView2.decX();
                    }
                    if (str.equals("incrY")) {
                        stickerView2.incrY();
                    }
                    if (str.equals("decY")) {
                        stickerView2.decY();
                    }
                }
            }
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    private void applyShadowColor(int color) {
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerContainer.getChildAt(i);
            if (childAt instanceof BorderedStickerView) {
                BorderedStickerView stickerView = (BorderedStickerView) childAt;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setTextShadowColor(color);
                    shadowColor = color;
                    addCurrentTemplate();
                }
            }
        }
    }

    private Bitmap viewToBitmap(View v) {
        Bitmap returnedBitmap = null;
        try {
            returnedBitmap = Bitmap.createBitmap(v.getWidth(),
                    v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            v.draw(canvas);
        } finally {

            v.destroyDrawingCache();
        }
        return returnedBitmap;
    }

    private void adjustEditScrollPosition() {
        int[] location = new int[2];
        editScrollView.getLocationOnScreen(location);
        final float y = location[1];
        final float y2 = ImageUtils.dpToPx(this, 50);
        if (y != y2) {
            editScrollView.setY(lastScale - ImageUtils.dpToPx(this, 50));
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        editScrollView.setLayoutParams(params);

        editScrollView.postInvalidate();
        editScrollView.requestLayout();

        editScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (y != y2) {
                    editScrollView.setY(lastScale - ImageUtils.dpToPx(EditPosterActivity.this, 50));
                }
            }
        });
    }

    private void requestCameraPermission() {
        String[] permissions = Build.VERSION.SDK_INT >= 33 ?
                new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}
                :
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            openCamera();
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDialog();
                        }
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError dexterError) {
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    private void requestImageChooserPermission() {
        String[] permissions = Build.VERSION.SDK_INT >= 33 ?
                new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}
                :
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        Dexter.withContext(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            openImageChooser();
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDialog();
                        }
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError dexterError) {
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    private void requestGalleryPermission() {
        String[] permissions = Build.VERSION.SDK_INT >= 33 ?
                new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}
                :
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        Dexter.withContext(this)
                .withPermissions(permissions
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            openGalleryPicker();
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            showPermissionDialog();
                        }
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError dexterError) {
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

}
