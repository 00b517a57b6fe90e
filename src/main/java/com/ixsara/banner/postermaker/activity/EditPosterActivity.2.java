package com.ixsara.banner.postermaker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.poster.ui.BgThumbAdapter;
import app.poster.ui.FontListAdapter;
import app.poster.ui.RecyclerItemTouchListener;

import com.ixsara.banner.postermaker.PosterApplication;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.Sticker_info;
import com.ixsara.banner.postermaker.pojoclass.Text_info;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.Configure;
import java.util.ArrayList;

import poster.fragments.EditorFragment;

import controls.OnSeekChangeListener;

import callbacks.ColorChangeListener;
import callbacks.FileSelectCallback;
import callbacks.OnFontChangeListener;

import network.NetworkUtil;

import stickers.BorderedStickerView;

import uz.shift.colorpicker.LineColorPicker;

public class EditPosterActivity extends BaseActivity implements View.OnClickListener, ColorChangeListener, SeekBar.OnSeekBarChangeListener, OnFontChangeListener, StickerView.TouchEventListener, BorderedStickerView.OnColorPickListener, OnSeekChangeListener {
    public static FrameLayout containerLayout;
    LinearLayout addPanel;
    ImageView backgroundImageView, editButton, redoButton, undoButton;
    ImageView backgroundButton2, duplicateTextButton;

    public static ImageView posterImage, layControlsButton;
    ImageView blurImageView;
    RelativeLayout arrangePanel, optionsPanel, rightPanel, colorOpacityLayout, colorLayout, colorLayout2, editorLayout, handleTailsLayout;
    private RelativeLayout overlayLayout, addStickerLayout, addTextLayout;
    private LinearLayout effectPanel, fontPanelLayout;
    public static RelativeLayout stickerContainer;
    private RelativeLayout centerLayout;
    private RelativeLayout backgroundSelectLayout, effectSelectLayout;
    RelativeLayout backgroundImageLayout;
    private RelativeLayout bgPanelLayout, canvasContainer;
    ImageView cropPreview;
    private TextView titleText;
    RelativeLayout bottomLayout;
    FrameLayout bottomFrame;
    LinearLayout backgroundLayout, bottomBar2, bottomBarLayout, backgroundControlsPanel, shadowControlsPanel, curvePanel, colorLayout3, fontsSpacingLayout, bottomLayout2, duplicateStickerLayout, stickerColorPanel;
    private LinearLayout bottomBar, seekBarHandle, colorPickerLayout;
    RelativeLayout contentLayout;
    TextView statusText;
    private TextView colorTab, colorOpacityText;
    String ratio;
    int imageAlpha = 80, colorMode = 0, shapeMode = 2;

    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    private SeekBar lineSpacingSeekBar, textCurveSeekBar, shadowSeekBar, letterSpacingSeekBar, colorSeekBar;
    ImageView takePictureButton;
    ImageView backgroundPreview, backgroundPreview2;
    ImageView backgroundButton, cameraStickerButton, colorBackgroundButton;
    private Animation animationUp, animationDown;
    private SeekBar alphaSeekBar, alphaSeekBar2, blurSeekBar;
    public static SeekBar tailSeekBar;
    private SeekBar hueSeekBar, opacitySeekBar;
    private LineColorPicker colorPicker, secondColorPicker, backgroundColorPicker, shadowColorPicker;
    int defaultColor = Color.parseColor("#ffffff"), textColor2 = 0xffffffff;
    ProgressDialog progressDialog;
    EditorFragment editorFragment;
    private LinearLayout effectViewLayout;
    SeekBar seekBar2 = null;
    ArrayList<Text_info> textInfos = new ArrayList<>();
    ArrayList<Sticker_info> stickerInfos = new ArrayList<>();
    FontListAdapter fontAdapter;
    BgThumbAdapter textBgAdapter;
    int designWidth = 720, backgroundType = 0;
    int canvasWidth = 720;
    private ConstraintLayout artworkContainer;
    private Typeface boldTypeface;
    boolean animateEnabled = true;
    private TextView fontStyleLabel;
    private int alignmentMode = 0;
    private int blurProgress = 0;
    private int rotationAngle = 90;
    private int lastIndex = 0;

    private void initViews() {
        boldTypeface = AllConstants.getTextTypeface(this);
        containerLayout = findViewById(R.id.lay_container);
        centerLayout = findViewById(R.id.center_rel);
        cameraStickerButton = findViewById(R.id.btnImgCameraSticker);
        backgroundButton2 = findViewById(R.id.btnImgBackground);
        takePictureButton = findViewById(R.id.btnTakePicture);
        colorBackgroundButton = findViewById(R.id.btnColorBackgroundPic);
        artworkContainer = findViewById(R.id.lay_constraintLayout);
        bgPanelLayout = findViewById(R.id.lay_remove);
        optionsPanel = findViewById(R.id.lay_TextMain);
        arrangePanel = findViewById(R.id.lay_StkrMain);
        backgroundPreview = findViewById(R.id.btn_up_down);
        backgroundPreview2 = findViewById(R.id.btn_up_down1);
        canvasContainer = findViewById(R.id.main_rel);
        posterImage = findViewById(R.id.background_img);
        blurImageView = findViewById(R.id.background_blur);
        stickerContainer = findViewById(R.id.txt_stkr_rel);
        overlayLayout = findViewById(R.id.select_artwork);
        backgroundSelectLayout = findViewById(R.id.select_backgnd);
        effectSelectLayout = findViewById(R.id.select_effect);
        addStickerLayout = findViewById(R.id.add_sticker);
        addTextLayout = findViewById(R.id.add_text);
        effectPanel = findViewById(R.id.lay_effects);
        addPanel = findViewById(R.id.lay_sticker);
        backgroundLayout = findViewById(R.id.lay_background);
        handleTailsLayout = findViewById(R.id.lay_handletails);
        bottomBar = findViewById(R.id.seekbar_container);
        seekBarHandle = findViewById(R.id.seekbar_handle);
        editorLayout = findViewById(R.id.shape_rel);
        tailSeekBar = findViewById(R.id.seek_tailys);
        alphaSeekBar2 = findViewById(R.id.alpha_seekBar);
        alphaSeekBar = findViewById(R.id.seekBar3);
        shadowSeekBar = findViewById(R.id.seekBar_shadow);
        textCurveSeekBar = findViewById(R.id.seekTextCurve);
        hueSeekBar = findViewById(R.id.hue_seekBar);
        colorSeekBar = findViewById(R.id.seekShadowBlur);
        backgroundImageView = findViewById(R.id.trans_img);
        alphaSeekBar2.setOnSeekBarChangeListener(this);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        shadowSeekBar.setOnSeekBarChangeListener(this);
        hueSeekBar.setOnSeekBarChangeListener(this);
        tailSeekBar.setOnSeekBarChangeListener(this);

        opacitySeekBar = findViewById(R.id.seek);
        backgroundImageLayout = findViewById(R.id.lay_filter);
        duplicateTextButton = findViewById(R.id.lay_dupliText);

        duplicateStickerLayout = findViewById(R.id.lay_dupliStkr);
        editButton = findViewById(R.id.lay_edit);

        duplicateTextButton.setOnClickListener(this);
        duplicateStickerLayout.setOnClickListener(this);
        editButton.setOnClickListener(this);

        blurSeekBar = findViewById(R.id.seek_blur);
        colorPickerLayout = findViewById(R.id.logo_ll);
        cropPreview = findViewById(R.id.btn_done);
        layControlsButton = findViewById(R.id.btn_layControls);
        fontPanelLayout = findViewById(R.id.lay_textEdit);
        seekBar2 = findViewById(R.id.seekBar2);
        colorPicker = findViewById(R.id.picker);
        secondColorPicker = findViewById(R.id.picker1);
        shadowColorPicker = findViewById(R.id.pickerShadow);
        backgroundColorPicker = findViewById(R.id.pickerBg);
        colorLayout = findViewById(R.id.lay_color);
        colorLayout2 = findViewById(R.id.lay_hue);
        colorTab = findViewById(R.id.txtControlText);
        colorOpacityText = findViewById(R.id.txtColorOpacity);
        letterSpacingSeekBar = findViewById(R.id.seekLetterSpacing);
        lineSpacingSeekBar = findViewById(R.id.seekLineSpacing);
        backgroundImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.o1));
        hueSeekBar.setProgress(1);
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(80);
        blurSeekBar.setMax(255);
        shadowSeekBar.setProgress(0);
        alphaSeekBar.setProgress(255);
        blurSeekBar.setProgress(blurProgress);
        backgroundImageView.setImageAlpha(imageAlpha);
        tailSeekBar.setMax(290);
        tailSeekBar.setProgress(90);
        opacitySeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);
        cropPreview.setOnClickListener(this);
        layControlsButton.setOnClickListener(this);
        overlayLayout.setOnClickListener(this);
        backgroundSelectLayout.setOnClickListener(this);
        effectSelectLayout.setOnClickListener(this);
        addStickerLayout.setOnClickListener(this);
        addTextLayout.setOnClickListener(this);
        bgPanelLayout.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        animationUp = AllConstants.getAnimUp(this);
        animationDown = AllConstants.getAnimDown(this);
        seekBar2.setOnSeekBarChangeListener(this);
        cameraStickerButton.setOnClickListener(this);
        backgroundButton2.setOnClickListener(this);
        colorBackgroundButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        loadTextItems();
        showStickerMainFragment();
        showInnerBackgroundFragment(shapeMode, colorMode);
        disableControlClicks();
        letterSpacingSeekBar.setOnSeekBarChangeListener(this);
        lineSpacingSeekBar.setOnSeekBarChangeListener(this);
        textCurveSeekBar.setOnSeekBarChangeListener(this);
        colorSeekBar.setOnSeekBarChangeListener(this);
        colorLayout3 = findViewById(R.id.fontsShow);
        fontsSpacingLayout = findViewById(R.id.fontsSpacing);
        curvePanel = findViewById(R.id.fontsCurve);
        bottomBar2 = findViewById(R.id.colorShow);
        shadowControlsPanel = findViewById(R.id.sadowShow);
        backgroundControlsPanel = findViewById(R.id.bgShow);
        bottomLayout2 = findViewById(R.id.controlsShow);
        fontAdapter = new FontListAdapter(this, getResources().getStringArray(R.array.fonts_array));
        fontAdapter.setSelectedPosition(0);
        final GridView gridView = findViewById(R.id.font_gridview);
        gridView.setAdapter(fontAdapter);
        fontAdapter.setSelectionCallback(new FileSelectCallback<ArrayList<String>, Integer, String, Activity, String>() {
            @Override
            public void onSelected(ArrayList<String> list, Integer curpos, String fontFileName, Activity arg1, String fileSize) {
                changeTextFont(EditPosterActivity.this, fontFileName);
                fontAdapter.setSelectedPosition(curpos);
            }
        });
        textBgAdapter = new BgThumbAdapter(this, AllConstants.imageId);
        RecyclerView txtBgRecyclerView = findViewById(R.id.txtBg_recylr);
        txtBgRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        txtBgRecyclerView.setHasFixedSize(true);
        txtBgRecyclerView.setAdapter(textBgAdapter);
        txtBgRecyclerView.o(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectTextBackground(EditPosterActivity.this, "btxt" + position);
            }
        }));
        colorOpacityLayout = findViewById(R.id.lay_colorOpacity);
        rightPanel = findViewById(R.id.lay_controlStkr);
        bottomBarLayout = findViewById(R.id.lay_colorOacity);
        stickerColorPanel = findViewById(R.id.controlsShowStkr);
        colorOpacityLayout.setOnClickListener(this);
        rightPanel.setOnClickListener(this);
        undoButton = findViewById(R.id.btn_undo);
        redoButton = findViewById(R.id.btn_redo);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        addEditorFragment();
    }

    private void addEditorFragment() {

        editorFragment = new EditorFragment();
        K().l().m(R.id.lay_container, editorFragment, "fragment").g();
    }

    static void setTailProgress(EditPosterActivity activity, int position) {
        activity.rotationAngle = position;
    }

    private void prepareSave() {
        // Designs wider than the canvas count down the remaining logo saves
        if (designWidth > canvasWidth) {
            Log.e("remainLogo", "==" + Configure.loadIntForRemainLogo(this));
            if (Configure.loadIntForRemainLogo(EditPosterActivity.this) <= 0 || Configure.loadIntForRemainLogo(EditPosterActivity.this) > 5) {
                if (!Configure.loadBoolSubcribe(EditPosterActivity.this)) {
                    PosterApplication.getInstance().purchaseManager.showPurchaseScreen();
                    return;
                } else {
                    if (backgroundType == 0) {
                        saveTemplate(true);
                        int newvalue = Configure.loadIntForRemainLogo(this);
                        newvalue = newvalue - 1;
                        Log.e("remainLogo", "==" + newvalue);
                        if (newvalue > 0) {
                            Configure.SaveInt("remain_logo", newvalue, this);
                        } else {
                            Configure.SaveInt("remain_logo", 0, this);
                        }
                    } else if (backgroundType == 1) {
                        saveTemplate(false);
                        int newvalue = Configure.loadIntForRemainLogo(this);
                        newvalue = newvalue - 1;
                        Log.e("remainLogo", "==" + newvalue);
                        if (newvalue > 0) {
                            Configure.SaveInt("remain_logo", newvalue, this);
                        } else {
                            Configure.SaveInt("remain_logo", 0, this);
                        }
                    } else if (backgroundType == 2) {
                        saveTemplate(false);
                    }
                }
            } else {
                if (backgroundType == 0) {
                    saveTemplate(true);
                    int newvalue = Configure.loadIntForRemainLogo(this);
                    newvalue = newvalue - 1;
                    Log.e("remainLogo", "==" + newvalue);
                    if (newvalue > 0) {
                        Configure.SaveInt("remain_logo", newvalue, this);
                    } else {
                        Configure.SaveInt("remain_logo", 0, this);
                    }
                } else if (backgroundType == 1) {
                    saveTemplate(false);
                    int newvalue = Configure.loadIntForRemainLogo(this);
                    newvalue = newvalue - 1;
                    Log.e("remainLogo", "==" + newvalue);
                    if (newvalue > 0) {
                        Configure.SaveInt("remain_logo", newvalue, this);
                    } else {
                        Configure.SaveInt("remain_logo", 0, this);
                    }
                } else if (backgroundType == 2) {
                    saveTemplate(false);
                }
            }
        } else {
            if (backgroundType == 0) {
                saveTemplate(true);
            } else if (backgroundType == 1) {
                saveTemplate(false);
            } else if (backgroundType == 2) {
                saveTemplate(false);
            }
        }
        progressDialog.show();
    }

    private void showImagePickerDialog() {
        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.img_pic_dialog);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtDescription = dialog.findViewById(R.id.permission_des);
        LinearLayout iv_gallery = dialog.findViewById(R.id.iv_gallery);
        LinearLayout iv_camera = dialog.findViewById(R.id.iv_camera);
        txtDescription.setTypeface(getBodyTypeface());
        textTitle.setTypeface(getTitleTypeface());
        RelativeLayout relativeLayout = dialog.findViewById(R.id.rv_lay);
        final TextView tv_loading = dialog.findViewById(R.id.tv_loading);
        tv_loading.setTypeface(getTitleTypeface());

        if (!NetworkUtil.isNetworkAvailable() || Configure.loadBoolSubcribe(this) || !Configure.loadBoolSubcribe(this)) {
            relativeLayout.setVisibility(View.GONE);
        }

        iv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery(EditPosterActivity.this);
                dialog.dismiss();
            }
        });
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera(EditPosterActivity.this);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    static void setShadowValue(EditPosterActivity activity, int progress) {
        activity.lastIndex = progress;
    }

    private void showPermissionDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Need Permissions");
        alertDialog.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        alertDialog.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings(EditPosterActivity.this);

            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
