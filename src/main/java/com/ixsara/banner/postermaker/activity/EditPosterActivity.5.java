package com.ixsara.banner.postermaker.activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.ImageUtils;

import java.io.File;
import java.io.IOException;

import callback.OnSeekChangeListener;
import listener.ColorChangeListener;
import listener.OnFontChangeListener;
import widget.BorderedStickerView;

import uz.shift.colorpicker.LineColorPicker;

public class EditPosterActivity extends BaseActivity implements View.OnClickListener, ColorChangeListener, SeekBar.OnSeekBarChangeListener, OnFontChangeListener, StickerView.TouchEventListener, BorderedStickerView.OnColorPickListener, OnSeekChangeListener {
    public static EditPosterActivity instance;
    public static ImageView overlayImageView;
    public static Bitmap backgroundBitmap;
    public static RelativeLayout stickerContainer;
    ImageView guidelinesView;
    private Runnable hideBorderRunnable;
    private LinearLayout effectPanel;
    private LinearLayout fontSpacingLayout;
    private Handler handler;
    RelativeLayout arrangePanel;
    private LinearLayout fontPanelLayout;
    RelativeLayout optionsPanel;
    private RelativeLayout bgPanelLayout;
    TextView statusText;
    RelativeLayout colorLayout;
    TextView stickerButton;
    private LinearLayout effectViewLayout;
    LinearLayout bottomBarLayout;
    TextView artworkButton;
    private LinearLayout filterViewLayout;
    TextView effectButton;
    private RelativeLayout alignLayout;
    TextView backgroundButton;
    private RelativeLayout controlsLayout;
    private RelativeLayout canvasContainer;
    RelativeLayout colorLayout2;
    ScrollView editScrollView;
    LinearLayout addPanel;
    private SeekBar opacitySeekBar;
    private SeekBar alphaSeekBar;
    ImageView blurImageView;
    private SeekBar shadowSeekBar;
    private SeekBar letterSpacingSeekBar;
    private SeekBar lineSpacingSeekBar;
    private SeekBar colorSeekBar;
    float scrollTop;
    private SeekBar blurSeekBar;
    ImageView bgControlButton;
    private LinearLayout bottomBar;
    ImageView colorControlButton;
    String profileType;
    private LinearLayout seekBarHandle;
    ImageView shadowColorButton;
    ImageView shadowBottomButton;
    LinearLayout colorLayout3;
    ImageView shadowLeftButton;
    float canvasHeight;
    float canvasWidth2;
    private Typeface boldTypeface;
    ImageView shadowRightButton;
    private Typeface boldTypeface2;
    ImageView shadowTopButton;
    private TextView bgControlLabel;
    private Animation animationUp;
    private TextView colorsControlLabel;
    String colorType;
    private Animation animationDown;
    LinearLayout curvePanel;
    private TextView effectTextLabel;
    LinearLayout stickerColorPanel;
    private Bitmap cachedBitmap;
    private TextView filterTextLabel;
    ProgressDialog loadingDialog;
    private ImageView framePreview;
    private TextView fontsControlLabel;
    private RelativeLayout centerLayout;
    private TextView shadowControlLabel;
    float lastScale;
    private TextView textControlsLabel;
    int scrollOffset;
    private TextView titleText;
    int lastScrollOffset;
    private File cameraPhotoFile;
    private TextView fontStyleLabel;
    private TextView curveLabel;
    LinearLayout shadowControlsPanel;
    private View overlayView;
    private RelativeLayout overlayLayout;
    LinearLayout bottomLayout2;
    private LineColorPicker colorPicker;
    LinearLayout stylePanel;
    boolean errorShown = true;
    int radius = 80;
    boolean animateEnabled = true;
    String frameName = "";
    String tempType = "";
    int shadowOffset = 0;
    int textColor_default = Color.BLACK;
    boolean hasChanges = false;
    int effectIndex = 0;
    int defaultColor = Color.parseColor("#ffffff");
    int textAlpha = 100;
    int textColor2Default = Color.WHITE;
    String tempTypeDefault = " ";
    String tempPath = "";
    int colorIndex = 0;
    SeekBar seekBar = null;
    float scrollThreshold = -1.0F;
    boolean borderEnabled = true;
    boolean firstLoad = true;
    private int defaultShadowColor = Color.parseColor("#4149b6");
    private int selectedIndex = 0;
    private boolean editingExisting = false;
    private View lastSelectedView = null;
    private float lastScale2 = 1.0F;
    private float letterSpacing = 0.0F;
    private float lineSpacing = 0.0F;
    private int defaultAlpha = 50;

    private void openSelectedTextEditor() {
        editingExisting = true;
        if (stickerContainer != null) {
            int childCount = stickerContainer.getChildCount();
            int i = 0;
            while (i < childCount) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof BorderedStickerView) {
                    BorderedStickerView sticker = (BorderedStickerView) child;
                    if (sticker.getBorderVisibility()) {
                        TextInfo textInfo = sticker.getTextInfo();
                        effectPanel.setVisibility(View.GONE);
                        arrangePanel.setVisibility(View.GONE);
                        optionsPanel.setVisibility(View.GONE);
                        EditPosterActivity.this.showTextDialog(textInfo);
                    }
                }
                i++;
            }
        }
    }

    private void increaseShadowVertical() {
        colorIndex += 4;
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.setTopBottomShadow(colorIndex);
                }
            }
            i++;
        }
    }

    static boolean isBorderSelected(EditPosterActivity editPosterActivity){
        return editPosterActivity.editingExisting;
    }

    private void loadBackgroundImage(final String name,final String url, String imagePath,final String category) {
        addPanel.setVisibility(View.GONE);
        File imageFile = new File(profileType);
        if (imageFile.exists()) {
            try {
                Uri imageUri = Uri.parse(profileType);
                // Resample to the larger of the two canvas dimensions
                addBackgroundSticker(name, imagePath, ImageUtils.getResampleImageBitmap(imageUri, EditPosterActivity.this, (int) (canvasWidth2 > canvasHeight ? canvasWidth2 : canvasHeight)),category);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                Glide.with(getApplicationContext()).asBitmap().apply(new RequestOptions().skipMemoryCache(true)).load(imagePath).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) { backgroundBitmap = resource;
                        addBackgroundItem(EditPosterActivity.this,name,"Background", resource,category);
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
                Glide.with(getApplicationContext()).asBitmap().apply(new RequestOptions().skipMemoryCache(true)).load(imagePath).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        addBackgroundItem(EditPosterActivity.this,name,"Background", resource,category);
                    }
                });
            }
        }
    }

    private void hideAllStickerBorders() {
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.hideBorders();
                }
            }
            i++;
        }
    }

    static View getOverlayView(EditPosterActivity editPosterActivity){
        return editPosterActivity.overlayView;
    }

    private void loadPosterFromFile(String id,final String name, String imagePath,final String type) {
        addPanel.setVisibility(View.GONE);
        File imageFile = new File(tempPath);
        if (imageFile.exists()) {
            try {
                Uri imageUri = Uri.parse(tempPath);
                addBackgroundSticker(id, imagePath, ImageUtils.getResampleImageBitmap(imageUri, EditPosterActivity.this, (int) (canvasWidth2 > canvasHeight ? canvasWidth2 : canvasHeight)),type);
                return;
            } catch (IOException ex) {
                ex.printStackTrace();
                return;
            }
        } else if (!id.equals("")) {
            new SaveResourceBitmapTask().execute(new String[]{imageFile.getName().replace(".png", ""), id, imagePath, type});
        } else if (this.errorShown) {
            showErrorDialog();
            this.errorShown = false;
        }
    }

    private void unselectAllStickers() {
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.unselect();
                }
            }
            i++;
        }
    }

    static float getStickerScale(EditPosterActivity editPosterActivity){
        return editPosterActivity.lastScale2;
    }

    private void showErrorDialog(){
        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_dialog);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.txterorr);
        dialogTitle.setTypeface(boldTypeface2);
        TextView messageText = (TextView) dialog.findViewById(R.id.txt);
        messageText.setTypeface(boldTypeface);
        Button exitBtn = (Button) dialog.findViewById(R.id.btn_ok_e);
        exitBtn.setTypeface(boldTypeface);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditPosterActivity.this.finish();
            }
        });
        Button continueBtn = (Button) dialog.findViewById(R.id.btn_conti);
        continueBtn.setTypeface(boldTypeface);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setBackgroundType(String type,String id) {
        colorType = type;
        if (type.equals("white")){
            colorLayout.setVisibility(View.VISIBLE);
            colorLayout2.setVisibility(View.GONE);
        }
        else {
            colorLayout.setVisibility(View.GONE);
            colorLayout2.setVisibility(View.VISIBLE);
        }
        effectPanel.setVisibility(View.GONE);
        optionsPanel.setVisibility(View.GONE);
        addStickerView(id, "", null);
    }

    static RelativeLayout getBgPanelLayout(EditPosterActivity editPosterActivity){
        return editPosterActivity.bgPanelLayout;
    }

    // Empty listeners keep taps on the control panels from reaching the views beneath
    private void disableControlClicks() {
        this.effectPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { }
        });
        this.fontPanelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        this.bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        this.seekBarHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        this.letterSpacingSeekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        this.lineSpacingSeekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        this.seekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        this.shadowSeekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { }
        });
        this.colorSeekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        this.alphaSeekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        this.blurSeekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        this.opacitySeekBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
    }

    private void setCanvasBitmap(Bitmap resource,String type) {
        if (resource != null) {
            canvasContainer.getLayoutParams().width = resource.getWidth();
            canvasContainer.getLayoutParams().height = resource.getHeight();
            canvasContainer.postInvalidate();
            canvasContainer.requestLayout();
            overlayImageView.setImageBitmap(resource);
            backgroundBitmap = resource;
            this.canvasContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (canvasContainer != null && canvasContainer.getWidth() > 0 && canvasContainer.getHeight() > 0) {
                        guidelinesView.setImageBitmap(AllConstants.guidelines_bitmap(instance, canvasContainer.getWidth(), canvasContainer.getHeight()));
                    }
                    editScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            int[] location = new int[2];
                            editScrollView.getLocationOnScreen(location);
                            scrollThreshold = scrollTop = (float) location[1];
                        }
                    });
                }
            });
            blurImageView.setVisibility(View.GONE);
            if (type.equals("created")){
                new CreatedPosterTask(this).execute("");
            }
        }
    }

    static RelativeLayout getShadowLayoutOne(EditPosterActivity editPosterActivity){
        return editPosterActivity.alignLayout;
    }

    private void initViews2() {
        this.textControlsLabel = (TextView) findViewById(R.id.txt_text_controls);
        this.fontsControlLabel = (TextView) findViewById(R.id.txt_fonts_control);
        this.fontStyleLabel = (TextView) findViewById(R.id.txt_fonts_Style);
        this.fontSpacingLayout = (LinearLayout) findViewById(R.id.lay_fonts_Spacing);
        this.titleText = (TextView) findViewById(R.id.txt_fonts_Spacing);
        this.curveLabel = (TextView) findViewById(R.id.txt_fonts_curve);
        this.colorsControlLabel = (TextView) findViewById(R.id.txt_colors_control);
        this.shadowControlLabel = (TextView) findViewById(R.id.txt_shadow_control);
        this.bgControlLabel = (TextView) findViewById(R.id.txt_bg_control);
        this.colorControlButton = (ImageView) findViewById(R.id.btnEditControlColor);
        this.shadowColorButton = (ImageView) findViewById(R.id.btnEditControlShadowColor);
        this.bgControlButton = (ImageView) findViewById(R.id.btnEditControlBg);
        this.shadowLeftButton = (ImageView) findViewById(R.id.btnShadowLeft);
        this.shadowRightButton = (ImageView) findViewById(R.id.btnShadowRight);
        this.shadowTopButton = (ImageView) findViewById(R.id.btnShadowTop);
        this.shadowBottomButton = (ImageView) findViewById(R.id.btnShadowBottom);
        this.effectTextLabel = (TextView) findViewById(R.id.txtEffectText);
        this.filterTextLabel = (TextView) findViewById(R.id.txtFilterText);
        this.effectViewLayout = (LinearLayout) findViewById(R.id.layoutEffectView);
        this.filterViewLayout = (LinearLayout) findViewById(R.id.layoutFilterView);
        this.framePreview = (ImageView) findViewById(R.id.btnShadowTabChange);
        this.alignLayout = (RelativeLayout) findViewById(R.id.layoutShadow1);
        this.controlsLayout = (RelativeLayout) findViewById(R.id.layoutShadow2);
        this.statusText = (TextView) findViewById(R.id.bt_text);
        this.stickerButton = (TextView) findViewById(R.id.bt_sticker);
        this.artworkButton = (TextView) findViewById(R.id.bt_image);
        this.effectButton = (TextView) findViewById(R.id.bt_effect);
        this.backgroundButton = (TextView) findViewById(R.id.bt_bg);
        // Toggles between the two shadow control pages
        this.framePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View panelToHide;
                if (getPendingSteps(EditPosterActivity.this) == 0) {
                    setShadowValue(EditPosterActivity.this, 1);
                    getShadowLayoutTwo(EditPosterActivity.this).setVisibility(View.VISIBLE);
                    panelToHide = getShadowLayoutOne(EditPosterActivity.this);
                } else if (getPendingSteps(EditPosterActivity.this) == 1) {
                    setShadowValue(EditPosterActivity.this, 0);
                    getShadowLayoutOne(EditPosterActivity.this).setVisibility(View.VISIBLE);
                    panelToHide = getShadowLayoutTwo(EditPosterActivity.this);
                } else {
                    return;
                }
                panelToHide.setVisibility(View.GONE);
            }
        });
    }

    private void clearStickerFilters() {
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.clearFilter();
                }
            }
            i++;
        }
    }

    static RelativeLayout getShadowLayoutTwo(EditPosterActivity editPosterActivity){
        return editPosterActivity.controlsLayout;
    }

    private void clearStickerEffects() {
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.clearEffect();
                }
            }
            i++;
        }
    }

    static Handler getUiHandler(EditPosterActivity editPosterActivity){
        return editPosterActivity.handler;
    }

    private void decreaseShadowHorizontal() {
        shadowOffset -= 4;
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.setLeftRightShadow(shadowOffset);
                }
            }
            i++;
        }
    }

    static int getDefaultAlpha(EditPosterActivity editPosterActivity) { return editPosterActivity.defaultAlpha; }

    private void applyShadowTop() {
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.applyLetterSpacing(letterSpacing);
                }
            }
            i++;
        }
    }

    static Runnable getPendingRunnable(EditPosterActivity editPosterActivity){
        return editPosterActivity.hideBorderRunnable;
    }

    private void applyShadowBottom() {
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.applyLineSpacing(lineSpacing);
                }
            }
            i++;
        }
    }

    static RelativeLayout getCanvasLayout(EditPosterActivity editPosterActivity){
        return editPosterActivity.canvasContainer;
    }

    private void clearStickerOutline() {
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.clearOutline();
                }
            }
            i++;
        }
    }

    static SeekBar getSpacingSeekBar(EditPosterActivity editPosterActivity){
        return editPosterActivity.alphaSeekBar;
    }

    private void increaseShadowHorizontal() {
        shadowOffset += 4;
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.setLeftRightShadow(shadowOffset);
                }
            }
            i++;
        }
    }

    static SeekBar getCurveSeekBar(EditPosterActivity editPosterActivity){
        return editPosterActivity.shadowSeekBar;
    }
}
