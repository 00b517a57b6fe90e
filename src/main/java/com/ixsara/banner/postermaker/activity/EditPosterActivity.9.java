package com.ixsara.banner.postermaker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ixsara.banner.postermaker.PosterApplication;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.googleAds.ShowBanerAd;
import com.ixsara.banner.postermaker.pojoclass.ElementInfo;
import com.ixsara.banner.postermaker.pojoclass.PosterCo;
import com.ixsara.banner.postermaker.pojoclass.Sticker_info;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.pojoclass.Text_info;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.Configure;
import com.ixsara.banner.postermaker.utils.ImageUtils;
import com.ixsara.banner.postermaker.utils.PreferenceClass;
import java.util.ArrayList;
import java.util.List;

import callbacks.OnSeekChangeListener;

import poster.fragments.EditorFragment;

import helper.RepeatTouchListener;
import helper.TemplateDatabase;

import listeners.OnFontChangeListener;
import listeners.ColorChangeListener;

import network.NetworkState;

import picker.ColorChangedListener;

import uz.shift.colorpicker.LineColorPicker;

import views.BorderedStickerView;

public class EditPosterActivity extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        ColorChangeListener, OnFontChangeListener, StickerView.TouchEventListener, BorderedStickerView.OnColorPickListener, OnSeekChangeListener {
    public static EditPosterActivity instance;
    public static RelativeLayout stickerContainer;
    ImageView cameraStickerButton, guidelinesView;
    public static Activity activityRef;
    FrameLayout bottomFrame;
    RelativeLayout adContainer;
    LinearLayout bottomLayout2;
    private LineColorPicker colorPicker, secondColorPicker, shadowColorPicker, backgroundColorPicker;
    RelativeLayout backgroundImageLayer, contentLayout, bottomLayout, colorOpacityLayout, optionsPanel, arrangePanel, rightPanel;
    private ConstraintLayout artworkContainer;
    private LinearLayout colorPickerLayout;
    private RelativeLayout overlayLayout, bgPanelLayout;

    private RelativeLayout drawingLayout;
    private Runnable hideBorderRunnable;


    private TextView titleText;
    ImageView backgroundImage, overlayImageView;
    ScrollView editScrollView;
    ProgressDialog progressDialog;
    EditorFragment editorFragment;
    LinearLayout bottomBar2;
    ProgressDialog loadingDialog;
    ProgressBar loadingBar;
    String backgroundPath;
    int catId, templateId2, overlayOpacity, currentTemplateIndex, panelState, scrollOffset, lastScrollOffset;
    int initialProgress = 80;
    float scrollTop, canvasWidth2, canvasHeight;
    String frameName = "", ratio, profileType, canvasSize;
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    int defaultColor = Color.parseColor("#ffffff");
    String tempType = " ", tempPath = "";
    int defaultColor2 = Color.parseColor("#ffffff");
    ArrayList<Text_info> textInfos = new ArrayList<>();
    ArrayList<Sticker_info> stickerInfos = new ArrayList<>();
    ArrayList<ElementInfo> elementInfoList = new ArrayList<>();
    int designWidth = 720, designHeight = 960;
    boolean animateEnabled = true;
    private Animation animationDown;
    private int alignmentMode = 0;
    private List<TemplateInfo> templates = new ArrayList<>();
    private Handler handler;
    private Typeface boldTypeface2;
    private PreferenceClass preferences;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_create_poster);
        PosterApplication.getInstance().eventBus.register(this);
        preferences = new PreferenceClass(getApplicationContext());
        adContainer = findViewById(R.id.rl_ad);
        if (!Configure.loadBoolSubcribe(this)) {
            if (NetworkState.isOnline()) {
                if (!Configure.loadBoolSubcribe(this)) {
                    if (AllConstants.advertise != null) {
                        ShowBanerAd.loadBannerAd(this, adContainer);
                    }
                }
            }
        }

        initViews2();
        initViews();


        activityRef = this;
        instance = this;
        bitmapOptions.inScaled = false;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        canvasWidth2 = displayMetrics.widthPixels;
        canvasHeight = (displayMetrics.heightPixels - ImageUtils.dpToPx(this, 104));
        boldTypeface2 = AllConstants.getHeaderTypeface(this);
        ((TextView) findViewById(R.id.txtheader)).setTypeface(getDefaultTypeface());


        catId = getIntent().getIntExtra("catId", 0);
        currentTemplateIndex = getIntent().getIntExtra("catId", 0);
        panelState = getIntent().getIntExtra("pos_id", 0);

        if (catId != 0) {
            ArrayList<PosterCo> tempList = getIntent().getParcelableArrayListExtra("template");
            textInfos = getIntent().getParcelableArrayListExtra("text");
            stickerInfos = getIntent().getParcelableArrayListExtra("sticker");
            profileType = getIntent().getStringExtra("profile");

            tempPath = tempList.get(0).getBack_image();
            PosterCo firstTemplate = tempList.get(0);
            panelState = Integer.parseInt(firstTemplate.getPost_id());
            templateId2 = Integer.parseInt(firstTemplate.getPost_id());
            frameName = firstTemplate.getBack_image();
            ratio = firstTemplate.getRatio();

        } else if (getIntent().getBooleanExtra("loadUserFrame", false)) {
            Bundle bundle = getIntent().getExtras();
            if (!bundle.getString("ratio").equals("cropImg")) {
                ratio = bundle.getString("ratio");
                canvasSize = bundle.getString("position");
                profileType = bundle.getString("profile");
                backgroundPath = bundle.getString("hex");
            } else if (bundle.getString("ratio").equals("cropImg")) {
                ratio = "3:4";
                canvasSize = "1";
                profileType = "Temp_Path";
                backgroundPath = "";
            }

        } else {
            Bundle intentData = getIntent().getExtras();
            tempType = intentData.getString("Temp_Type");

            TemplateDatabase db = TemplateDatabase.getInstance(getApplicationContext());
            if (tempType.equals("MY_TEMP")) {
                templates = db.getUserTemplates("USER");
            } else if (tempType.equals("FREE_TEMP")) {
                templates = db.getTemplatesByType("FREESTYLE");
            } else if (tempType.equals("FRIDAY_TEMP")) {
                templates = db.getTemplatesByType("FRIDAY");
            } else if (tempType.equals("SALE_TEMP")) {
                templates = db.getTemplatesByType("SALES");
            } else if (tempType.equals("SPORT_TEMP")) {
                templates = db.getTemplatesByType("SPORTS");
            }

            int position = getIntent().getIntExtra("position", 0);

            if (templates.size() > 0) {
                ratio = templates.get(position).getRATIO();
            }
            db.close();


        }

        ConstraintSet set = new ConstraintSet();
        set.clone(artworkContainer);
        set.setDimensionRatio(bgPanelLayout.getId(), ratio);
        set.connect(bgPanelLayout.getId(), ConstraintSet.TOP, artworkContainer.getId(), ConstraintSet.TOP, 0);
        set.connect(bgPanelLayout.getId(), ConstraintSet.START, artworkContainer.getId(), ConstraintSet.START, 0);
        set.connect(bgPanelLayout.getId(), ConstraintSet.BOTTOM, artworkContainer.getId(), ConstraintSet.BOTTOM, 0);
        set.applyTo(artworkContainer);

        ViewTreeObserver viewTreeObserver = bgPanelLayout.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    getBgPanelLayout(EditPosterActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    bottomLayout.invalidate();
                    canvasWidth2 = getBgPanelLayout(EditPosterActivity.this).getWidth();
                    canvasHeight = getBgPanelLayout(EditPosterActivity.this).getHeight();
                    designWidth = (int) EditPosterActivity.this.canvasWidth2;
                    designHeight = (int) EditPosterActivity.this.canvasHeight;

                    if (catId != 0) {
                        loadingDialog = new ProgressDialog(EditPosterActivity.this);
                        loadingDialog.setMessage(getResources().getString(R.string.plzwait));
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();

                        loadCreatedPoster(EditPosterActivity.this, ratio, canvasSize, profileType, "created");
                    } else if (getIntent().getBooleanExtra("loadUserFrame", false)) {
                        if (!getIntent().getExtras().getString("ratio").equals("cropImg")) {
                            loadSavedFrame(EditPosterActivity.this, ratio, canvasSize, profileType, "nonCreated");
                        } else if (getIntent().getExtras().getString("ratio").equals("cropImg")) {
                            loadCroppedBitmap(EditPosterActivity.this, ImageUtils.resizeBitmap(AllConstants.bitmap, (int) canvasWidth2, (int) canvasHeight), "nonCreated");
                        }
                    } else {
                        final int templatePosition = getIntent().getIntExtra("position", 0);
                        getDrawingLayout(EditPosterActivity.this).post(new Runnable() {
                            @Override
                            public void run() {
                                final LoadPosterTask loadPosterTask = new LoadPosterTask();
                                loadPosterTask.execute(templatePosition + "");
                            }
                        });
                    }
                }
            });
        }
        int[] defaultColors = new int[pickerColors.length];

        for (int i = 0; i < pickerColors.length; i++) {
            defaultColors[i] = Color.parseColor(pickerColors[i]);
        }

        colorPicker.setColors(defaultColors);
        secondColorPicker.setColors(defaultColors);
        shadowColorPicker.setColors(defaultColors);
        backgroundColorPicker.setColors(defaultColors);
        colorPicker.setSelectedColor(defaultColor2);
        secondColorPicker.setSelectedColor(defaultColor);
        shadowColorPicker.setSelectedColor(defaultColors[5]);
        backgroundColorPicker.setSelectedColor(defaultColors[5]);
        int selectedColor = colorPicker.getColor();
        int selectedColor3 = secondColorPicker.getColor();
        int selectedColor4 = shadowColorPicker.getColor();
        int selectedColor5 = backgroundColorPicker.getColor();
        setFillColorIndex(selectedColor);
        setFillColorIndex(selectedColor3);
        setShadowColorIndex(selectedColor4);
        setTextColorIndex(selectedColor5);
        secondColorPicker.setOnColorChangedListener(new ColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                applyPickedTextColor(EditPosterActivity.this, c);
            }
        });
        colorPicker.setOnColorChangedListener(new ColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                applyPickedTextColor(EditPosterActivity.this, c);
            }
        });
        shadowColorPicker.setOnColorChangedListener(new ColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                applyPickedStyle(EditPosterActivity.this, c);
            }
        });
        backgroundColorPicker.setOnColorChangedListener(new ColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                applyPickedOpacity(EditPosterActivity.this, c);
            }
        });
        bottomFrame = findViewById(R.id.viewall_layout);
        guidelinesView = findViewById(R.id.guidelines);
        bottomLayout = (RelativeLayout) findViewById(R.id.rellative);
        editScrollView = (ScrollView) findViewById(R.id.lay_scroll);


        // Consume every touch so the user cannot scroll the canvas container by hand
        editScrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        editScrollView.setLayoutParams(params);
        editScrollView.postInvalidate();
        editScrollView.requestLayout();

        ImageView rightJoystick = (ImageView) findViewById(R.id.btnRight);
        ImageView upJoystick = (ImageView) findViewById(R.id.btnUp);
        ImageView downJoystick = (ImageView) findViewById(R.id.btnDown);

        ImageButton leftJst = (ImageButton) findViewById(R.id.btnLeftS);
        ImageButton rightJst = (ImageButton) findViewById(R.id.btnRightS);
        ImageButton upJst = (ImageButton) findViewById(R.id.btnUpS);
        ImageButton downJst = (ImageButton) findViewById(R.id.btnDownS);
        loadingBar = (ProgressBar) findViewById(R.id.progress_undo);
        View leftJoystick = findViewById(R.id.btnLeft);

        leftJoystick.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                applyPickedFont(EditPosterActivity.this, "decX");
            }
        }));


        upJoystick.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                applyPickedFont(EditPosterActivity.this, "decY");
            }
        }));


        rightJoystick.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                applyPickedFont(EditPosterActivity.this, "incrX");
            }
        }));


        downJoystick.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                applyPickedFont(EditPosterActivity.this, "incrY");
            }
        }));


        leftJst.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                applyPickedFont(EditPosterActivity.this, "decX");
            }
        }));


        rightJst.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                applyPickedFont(EditPosterActivity.this, "incrX");
            }
        }));

        upJst.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                applyPickedFont(EditPosterActivity.this, "decY");
            }
        }));

        downJst.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {

                applyPickedFont(EditPosterActivity.this, "incrY");
            }
        }));

        backgroundImageLayer = (RelativeLayout) findViewById(R.id.rl_save);
        backgroundImageLayer.getLayoutParams().width = designWidth;
        backgroundImageLayer.getLayoutParams().height = designHeight;
        contentLayout = (RelativeLayout) findViewById(R.id.rl_st_save);
        backgroundImage = (ImageView) findViewById(R.id.img_bg_save);
        overlayImageView = (ImageView) findViewById(R.id.save_trans_img);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.plzwait));
        progressDialog.setCancelable(false);
        handler = new Handler();
        hideBorderRunnable = new Runnable() {

            @Override
            public void run() {

                if (editScrollView != null) {

                    removeScrollViewPosition(getOverlayView(EditPosterActivity.this));
                }

                getUiHandler(EditPosterActivity.this).postDelayed(this, getDefaultAlpha(EditPosterActivity.this));
            }
        };

    }


    @Override
    public void onDelete() {

        hideEditPanels();


        if (arrangePanel.getVisibility() == View.VISIBLE) {
            arrangePanel.startAnimation(animationDown);
            arrangePanel.setVisibility(View.GONE);
        }
        if (optionsPanel.getVisibility() == View.VISIBLE) {
            optionsPanel.startAnimation(animationDown);
            optionsPanel.setVisibility(View.GONE);
        }

        guidelinesView.setVisibility(View.GONE);

        int totalChildren = stickerContainer.getChildCount();

        for (int j = 0; j < totalChildren; ++j) {
            View child = stickerContainer.getChildAt(j);

            if (child instanceof BorderedStickerView) {
                if (((BorderedStickerView) child).getBorderVisibility()) {
                    stickerContainer.removeView(child);
                }
            }
            if (child instanceof StickerView) {
                if (((StickerView) child).getBorderVisbilty()) {
                    stickerContainer.removeView(child);
                }
            }
        }


        addCurrentTemplate();
    }

    @Override
    public void onEdit(View v, Uri uri) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleBitmaps();
    }

}
