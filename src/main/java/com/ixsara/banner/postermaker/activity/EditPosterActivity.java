package com.ixsara.banner.postermaker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.ElementInfo;
import com.ixsara.banner.postermaker.pojoclass.Sticker_info;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;
import com.ixsara.banner.postermaker.pojoclass.Text_info;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.Configure;
import com.ixsara.banner.postermaker.utils.PreferenceClass;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.poster.ui.BgThumbAdapter;
import app.poster.ui.FontListAdapter;
import app.poster.ui.ImageThumbAdapter;
import app.poster.ui.RecyclerItemTouchListener;

import callbacks.OnSeekChangeListener;

import helpers.EditorHelper;

import listeners.ColorChangeListener;
import listeners.OnFontChangeListener;

import views.BorderedStickerView;

import uz.shift.colorpicker.LineColorPicker;

public class EditPosterActivity extends BaseActivity implements View.OnClickListener, ColorChangeListener, SeekBar.OnSeekBarChangeListener, OnFontChangeListener, StickerView.TouchEventListener, BorderedStickerView.OnColorPickListener, OnSeekChangeListener {
    public static EditPosterActivity instance;
    public static ImageView backgroundImageView;
    public static Bitmap backgroundBitmap;
    public static ImageView imageView_lay_cont;
    public static Activity this_act;
    public static Bitmap capturedBitmap;
    public static boolean templateLoaded;
    public static FrameLayout sidePanel;
    public static int selectedPosition;
    public static SeekBar overlayOpacitySeekBar;
    public static RelativeLayout stickerLayout;
    public static Bitmap overlayBitmap;
    ImageView btnAddText;
    int viewLeft;
    private SeekBar alphaSeekBar;
    private Runnable pendingRunnable;
    String fontName;
    int viewTop;
    private LinearLayout fontPanel;
    ImageView btnAddSticker;
    int viewRotation;
    private LinearLayout colorPanel;
    private Handler handler;
    RelativeLayout textEditLayout;
    private LinearLayout shadowPanel;
    RelativeLayout s_v;
    private RelativeLayout bottomLayout;
    LinearLayout textControls;
    TextView tvFont;
    private ConstraintLayout rootLayout;
    RelativeLayout stickerEditLayout;
    TextView tvColor;
    private LinearLayout opacityPanel;
    LinearLayout stickerControls;
    TextView tvShadow;
    private LinearLayout spacingPanel;
    RelativeLayout bgEditLayout;
    TextView tvBackground;
    private RelativeLayout fontLayout;
    RelativeLayout overlayEditLayout;
    TextView tvSpacing;
    private RelativeLayout colorLayout;
    LinearLayout layerPanel;
    ImageView btnLayers;
    ImageView btnBackground;
    private LinearLayout stylePanel;
    RelativeLayout templateLayout;
    private RelativeLayout shadowLayout;
    FontListAdapter fontAdapter;
    RelativeLayout toolbarLayout;
    ImageThumbAdapter overlay_adap;
    RelativeLayout guideLayout;
    ImageView imgPreview;
    private LineColorPicker textColorPicker;
    BgThumbAdapter bgAdapter;
    ScrollView textScroll;
    ImageView imgTemplate;
    private PreferenceClass prefs;
    LinearLayout sizePanel;
    ProgressBar progressBar;
    private int currentColor;
    private SeekBar textSizeSeekBar;
    EditorHelper editorHelper;
    private SeekBar letterSpacingSeekBar;
    ImageView btnOverlay;
    FrameLayout posterFrame;
    RelativeLayout bgImageLay;
    private SeekBar lineSpacingSeekBar;
    ImageView imgSavePreview;
    private SeekBar shadowSeekBar;
    RelativeLayout saveLayout;
    private SeekBar textOpacitySeekBar;
    int screenWidth;
    ImageView imgLogo;
    private SeekBar bgOpacitySeekBar;
    LinearLayout textPanel;
    int screenHeight;
    private SeekBar blurSeekBar;
    ImageView btnAlignLeft;
    ImageView btnAlignCenter;
    float lastRotation;
    private SeekBar rotationSeekBar;
    ImageView btnAlignRight;
    String templateName;
    private LinearLayout editPanel;
    ImageView btnBold;
    String templateRatio;
    private LinearLayout effectPanel;
    ImageView btnItalic;
    String templateCategory;
    private RelativeLayout textColorLayout;
    ImageView btnUnderline;
    RelativeLayout imageEditLayout;
    private RelativeLayout stickerColorLayout;
    ImageView btnCaps;
    ProgressDialog saveProgress;
    ImageView btnDuplicate;
    LinearLayout overlayPanel;
    private LineColorPicker bgColorPicker;
    ImageView btnDelete;
    float posterHeight;
    RelativeLayout mainLayout;
    ImageView btnLock;
    float posterWidth;
    private Typeface textTypeface;
    ImageView btnFlip;
    private RelativeLayout fontOptionLayout;
    private Typeface boldTypeface;
    ImageView btnRotate;
    private RelativeLayout shadowOptionLayout;
    private TextView txtFont;
    ImageView rl_save;
    RelativeLayout logoLayout;
    private SeekBar stickerOpacitySeekBar;
    private TextView txtColor;
    LinearLayout alignPanel;
    private Animation animZiToUp;
    private TextView txtShadow;
    String textValue;
    private Animation animSlideDown;
    private TextView txtBackground;
    LinearLayout stickerPanel;
    private TextView txtSpacing;
    LinearLayout bgPanel;
    private Bitmap pickedBitmap;
    private TextView txtOpacity;
    ProgressDialog progressDialog;
    private ImageView imgOverlay;
    private TextView txtRotate;
    private RelativeLayout logoContainer;
    private TextView txtSize;
    float textSizeValue;
    private TextView txtStyle;
    int touchX;
    int templateId;
    private TextView txtAlign;
    int touchY;
    private File saveFile;
    private TextView txtOverlay;
    private TextView txtBlur;
    LinearLayout editTextPanel;
    ImageView imgSelected;
    private View focusView;
    private RelativeLayout footerLayout;
    LinearLayout stickerOptionsPanel;
    HashMap<Integer, Object> viewStates;
    private LineColorPicker shadowColorPicker;
    LinearLayout bgOptionsPanel;
    private LineColorPicker stickerColorPicker;
    boolean isFirstLaunch = true;
    int textSizeProgress = 80;
    int bgIndex = 0;
    int gridSize = 2;
    int rotationAngle = 0;
    int textColor = -16777216;
    String profileType = "0";
    boolean firstLoad = true;
    String imagePath = "";
    String backgroundPath = "";
    int overlayAlpha = 0;
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    String overlay_clip_name = "";
    String[] colorList = {"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520",
            "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc",
            "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333",
            "#ff0033", "#cc0033"};
    float letterSpacing = 0.0F;
    int stickerColor = -16777216;
    int shadowDistance = 0;
    boolean textEdited = false;
    int textShadow = 0;
    int bgColor = Color.parseColor("#ffffff");
    int alphaValue = 100;
    int currentItem = -1;
    String defaultText = " ";
    String fontFile = "";
    int shadowColor = Color.parseColor("#ffffff");
    int selectedType = 0;
    SeekBar activeSeekBar = null;
    float prevDistance = -1.0F;
    ArrayList<Text_info> textInfoList = new ArrayList<>();
    ArrayList<Sticker_info> stickerInfoList = new ArrayList<>();
    int pickRequestCode = 1001;
    ArrayList<ElementInfo> elementList = new ArrayList<>();
    ArrayList<TextInfo> textList = new ArrayList<>();
    ArrayList<TemplateInfo> templateList = new ArrayList<>();
    ArrayList<TemplateInfo> savedTemplates = new ArrayList<>();
    ArrayList<ElementInfo> savedElements = new ArrayList<>();
    ArrayList<TextInfo> savedTexts = new ArrayList<>();
    int saveMode = 0;
    int bgWidth = 720;
    int bgHeight = 960;
    float ratioDim = 1.0F;
    boolean isCropping = false;
    int backgroundType = 0;
    boolean borderEnabled = true;
    int width = 720;
    boolean firstSave = true;
    private int accentColor = Color.parseColor("#4149b6");
    private int stickerIndex = 0;
    private boolean processing = false;
    private View selectedView = null;
    private float zoomScale = 1.0F;
    private float translateX = 0.0F;
    private float translateY = 0.0F;
    private int colorIndex = 0;
    private int angleValue = 90;
    private int textPosition = 0;
    private List<TemplateInfo> localArray = new ArrayList<>();
    private float scale2 = 1.0F;
    private boolean textAdded = false;
    private boolean stickerAdded = false;
    private boolean isEditingExisting = false;
    private int progressValue = 50;

    static List getLocalArray(EditPosterActivity activity) {
        return activity.localArray;
    }

    private void hideSidePanel() {
        if (sidePanel.getVisibility() == View.VISIBLE) {
            float right = -sidePanel.getRight();
            sidePanel.animate().translationX(right).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sidePanel.setVisibility(View.GONE);
                    imageView_lay_cont.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
    }

    private void updateStickerShadows() {
        int iCount = this.selectedType - 4;
        this.selectedType = iCount;
        int childCount = stickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerLayout.getChildAt(i);
            if ((childAt instanceof BorderedStickerView) && ((BorderedStickerView) childAt).getBorderVisibility()) {
                ((BorderedStickerView) childAt).setTopBottomShadow(iCount);
            }
        }
    }

    static float getScale2(EditPosterActivity myPosterMaker) {
        return myPosterMaker.scale2;
    }

    private void hideTextScrollView() {
        rl_save.animate().setDuration(500).start();
        s_v.startAnimation(animZiToUp);
        s_v.setVisibility(View.GONE);
        s_v.requestLayout();
        s_v.postInvalidate();
        s_v.post(() -> textScrollView(getOverlayView(this)));
    }

    private void hideStickerBorderViews() {
        int i;
        int childCount = stickerLayout.getChildCount();
        for (i = 0; i < childCount; i++) {
            View childAt = stickerLayout.getChildAt(i);
            if ((childAt instanceof BorderedStickerView) && ((BorderedStickerView) childAt).getBorderVisibility()) {
                ((BorderedStickerView) childAt).hideBorder();
            }
        }
    }

    static void setPickedBitmap(EditPosterActivity activity, Bitmap bitmap) {
        activity.pickedBitmap = bitmap;
    }

    private void showExitDialog() {
        final Dialog finalDialog = new Dialog(this, R.style.ThemeWithCornersWhite);
        finalDialog.setCancelable(true);
        finalDialog.setContentView(R.layout.leave_popup);
        finalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tvLabel = finalDialog.findViewById(R.id.txt_free);
        Button btnYes = finalDialog.findViewById(R.id.btn_yes);
        Button btnNo = finalDialog.findViewById(R.id.btn_no);
        ((TextView) finalDialog.findViewById(R.id.tv_loading)).setTypeface(getAppTypeface());
        tvLabel.setTypeface(getAppTypeface());
        btnYes.setTypeface(getAppTypeface());
        btnNo.setTypeface(getAppTypeface());
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditPosterActivity.this.finish();
                finalDialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finalDialog.dismiss();
            }
        });
        finalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        finalDialog.show();
    }

    static void setEditingExisting(EditPosterActivity myPosterMaker, boolean z2) {
        myPosterMaker.isEditingExisting = z2;
    }

    private void setupOverlayRecycler() {
        overlay_adap = new ImageThumbAdapter(this, AllConstants.overlayArr);
        RecyclerView rv_overlay2 = findViewById(R.id.overlay_recylr);
        rv_overlay2.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));
        rv_overlay2.setHasFixedSize(true);
        rv_overlay2.setAdapter(overlay_adap);
        rv_overlay2.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                overlay_clip_name = "o" + (position + 1);
                applyOverlayResource(EditPosterActivity.this,
                        getResources().getIdentifier(overlay_clip_name, "drawable", getPackageName()));
            }
        }));
    }

    private void showSaveDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.hd_save_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radio_group);
        final SeekBar seeker = (SeekBar) dialogView.findViewById(R.id.seek_save);
        final TextView txt_pixel = (TextView) dialogView.findViewById(R.id.txt_logo_size);
        final LinearLayout ll_size = (LinearLayout) dialogView.findViewById(R.id.ll_save_size);
        final TextView tv_rest = (TextView) dialogView.findViewById(R.id.txtRemain);
        final TextView tv_rest_txt = (TextView) dialogView.findViewById(R.id.txt_remain_des);
        final Button ok = (Button) dialogView.findViewById(R.id.btn_download);
        final Button okButton = ok;
        seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekbar) {
                int seekbarProgress = seeker.getProgress();
                EditPosterActivity.this.bgWidth = seekbarProgress;
                EditPosterActivity.this.bgHeight = (int) (EditPosterActivity.this.ratioDim * ((float) seekbarProgress));
                EditPosterActivity.this.bgImageLay.getLayoutParams().width = EditPosterActivity.this.bgWidth;
                EditPosterActivity.this.bgImageLay.getLayoutParams().height = EditPosterActivity.this.bgHeight;
            }

            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            public void onProgressChanged(SeekBar seekbar, int i, boolean z) {
                txt_pixel.setText(i + " * " + ((int) (EditPosterActivity.this.ratioDim * ((float) i))) + "px");
                if (Configure.loadIntForRemainLogo(EditPosterActivity.this) <= 0) {
                    tv_rest.setVisibility(View.GONE);
                    if (i <= width || Configure.loadBoolSubcribe(EditPosterActivity.this)) {
                        okButton.setText("Save");
                        okButton.setBackgroundResource(R.drawable.rounded_button_ok);
                        tv_rest_txt.setVisibility(View.GONE);
                        return;
                    }
                    okButton.setText("Pay");
                    okButton.setBackgroundResource(R.drawable.rounded_button_positive);
                    tv_rest_txt.setVisibility(View.VISIBLE);
                    tv_rest_txt.setText("If you want to save the poster in higher then " + EditPosterActivity.this.width + " px, you have to pay a premium. This is Pro feature.");
                    return;
                }
                okButton.setText("Save");
                okButton.setBackgroundResource(R.drawable.rounded_button_ok);
                if (i > EditPosterActivity.this.width) {
                    tv_rest_txt.setVisibility(View.VISIBLE);
                    tv_rest.setVisibility(View.VISIBLE);
                    tv_rest_txt.setText("If you have purchased for a custom poster size then your remaining poster is:");
                    tv_rest.setText("" + Configure.loadIntForRemainLogo(EditPosterActivity.this) + "/5");
                    return;
                }
                tv_rest.setVisibility(View.GONE);
                tv_rest_txt.setVisibility(View.GONE);
            }
        });
        radioGroup.setOnCheckedChangeListener((radioGroup2, id) -> {
            switch (id) {
                case R.id.radio_jpg:
                    ll_size.setVisibility(View.VISIBLE);
                    isCropping = false;
                    borderEnabled = false;
                    backgroundType = 1;
                    bgWidth = seeker.getProgress();
                    bgHeight = (int) (ratioDim * bgWidth);
                    break;
                case R.id.radio_pdf:
                    ll_size.setVisibility(View.GONE);
                    backgroundType = 2;
                    isCropping = false;
                    bgWidth = 960;
                    bgHeight = (int) (ratioDim * bgWidth);
                    break;
                case R.id.radio_png:
                    ll_size.setVisibility(View.VISIBLE);
                    borderEnabled = true;
                    backgroundType = 0;
                    bgWidth = seeker.getProgress();
                    bgHeight = (int) (ratioDim * bgWidth);
                    break;
                default:
                    return;
            }
            bgImageLay.getLayoutParams().width = bgWidth;
            bgImageLay.getLayoutParams().height = bgHeight;
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog.dismiss();
                if (backgroundType == 2) {
                    savePoster(EditPosterActivity.this, false);
                    return;
                }
                saveImage(EditPosterActivity.this);
            }
        });

        width = (int) posterWidth;
        ll_size.setVisibility(View.VISIBLE);
        borderEnabled = true;
        backgroundType = 0;
        seeker.setProgress(bgWidth);
        ratioDim = bgHeight / (float) bgWidth;
        txt_pixel.setText(bgWidth + " * " + bgHeight + " px");
        bgImageLay.getLayoutParams().width = bgWidth;
        bgImageLay.getLayoutParams().height = bgHeight;
        alertDialog.show();
    }

    static void setProcessing(EditPosterActivity activity, boolean processing) {
        activity.processing = processing;
    }
}
