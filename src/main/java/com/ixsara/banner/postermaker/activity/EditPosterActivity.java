/*
 * Runs the poster editor. The canvas is a background bitmap with a blurred copy and an overlay
 * image, plus a container of image stickers (StickerView) and text items (BorderedStickerView)
 * that the user adds, moves and styles. The selected item is whichever child shows its border, and
 * nearly every edit loops over the container's children and applies only to those. Each finished
 * edit pushes a TemplateInfo snapshot onto templateList for undo, and redoStack holds snapshots
 * for redo. Saving writes the template and its items to TemplateDatabase, redraws them off-screen
 * at the chosen output size, captures that layer, and then prints it or stores it in the gallery.
 */
package com.ixsara.banner.postermaker.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsara.banner.postermaker.PosterApplication;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.googleAds.ShowBanerAd;
import com.ixsara.banner.postermaker.pojoclass.BackgroundImage;
import com.ixsara.banner.postermaker.pojoclass.ElementInfo;
import com.ixsara.banner.postermaker.pojoclass.PosterCo;
import com.ixsara.banner.postermaker.pojoclass.Sticker_info;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;
import com.ixsara.banner.postermaker.pojoclass.Text_info;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.Configure;
import com.ixsara.banner.postermaker.utils.ImageUtils;
import com.ixsara.banner.postermaker.utils.PreferenceClass;
import com.ixsara.banner.postermaker.utils.PrintDocument;
import com.ixsara.banner.postermaker.utils.ViewIdGenerator;
import com.ixsara.banner.postermaker.view.FitEditText;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.poster.ui.BgThumbAdapter;
import app.poster.ui.FontListAdapter;
import app.poster.ui.ImageThumbAdapter;
import app.poster.ui.RecyclerItemTouchListener;
import app.purchase.OnSeekChangeListener;
import database.TemplateDatabase;
import listeners.FileSelectCallback;
import fragments.BackgroundCategoryFragment;
import fragments.InnerBackgroundFragment;
import helper.RepeatTouchListener;
import helpers.EditorHelper;
import listeners.ColorChangeListener;
import listeners.OnFontChangeListener;
import network.NetworkState;
import network.NetworkUtil;
import uz.shift.colorpicker.OnColorChangedListener;
import poster.fragments.BackgroundFragment;
import poster.fragments.EditorFragment;
import poster.fragments.MainArtFragment;
import uz.shift.colorpicker.LineColorPicker;
import views.BorderedStickerView;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements the click, seek-bar, font, colour and touch callbacks itself. The sticker and text
 * children, every slider and all the pickers report to this one instance and share its fields, so
 * a change made in one callback is visible to all the others.
 */
public class EditPosterActivity extends BaseActivity implements View.OnClickListener, ColorChangeListener, SeekBar.OnSeekBarChangeListener, OnFontChangeListener, StickerView.TouchEventListener, BorderedStickerView.OnColorPickListener, OnSeekChangeListener {
    /**
     * Set in onCreate. saveTemplate and setCanvasBitmap pass it to the AllConstants helpers as
     * their context.
     */
    public static EditPosterActivity instance;
    /**
     * On-screen overlay layer (trans_img). showOverlayImage decodes the chosen drawable into it,
     * and the overlay opacity slider sets its alpha on a 0–255 scale.
     */
    public static ImageView backgroundImageView;
    /**
     * Current background as shown. setCanvasBitmap and loadBackgroundImage assign it, saveTemplate
     * writes it to disk as the template's background file, and recycleBitmaps recycles it. Because
     * it is static, it lives on after the activity until recycleBitmaps clears it.
     */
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
    int viewTop;
    private LinearLayout fontPanel;
    ImageView btnAddSticker;
    int viewRotation;
    private LinearLayout colorPanel;
    private Handler handler;
    RelativeLayout textEditLayout;
    private LinearLayout shadowPanel;
    RelativeLayout s_v;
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
    int textColor = Color.BLACK;
    boolean firstLoad = true;
    String imagePath = "";
    int overlayAlpha = 0;
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    String overlay_clip_name = "";
    /**
     * Palette shared by all four LineColorPicker rows. onCreate parses these 29 hex strings once,
     * in this order, and the entry at index 5 becomes the starting selection of the shadow and
     * background rows.
     */
    String[] pickerColors = {"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#ffee90", "#ffd700", "#daa520",
            "#b8860b", "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371", "#99cccc",
            "#66cccc", "#339999", "#669999", "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666", "#ff3333",
            "#ff0033", "#cc0033"};
    int stickerColor = Color.BLACK;
    int shadowDistance = 0;
    boolean textEdited = false;
    int textShadow = 0;
    int alphaValue = 100;
    int currentItem = -1;
    String defaultText = " ";
    String fontFile = "";
    int selectedType = 0;
    SeekBar activeSeekBar = null;
    float prevDistance = -1.0F;
    ArrayList<Text_info> serverTextInfoList = new ArrayList<>();
    ArrayList<Sticker_info> serverStickerInfoList = new ArrayList<>();
    int pickRequestCode = 1001;
    ArrayList<ElementInfo> elementList = new ArrayList<>();
    ArrayList<TextInfo> textList = new ArrayList<>();
    /**
     * Undo history of TemplateInfo snapshots, oldest first. The last entry is always the current
     * state, so at least two entries are needed before undo can step back.
     */
    ArrayList<TemplateInfo> templateList = new ArrayList<>();
    ArrayList<TemplateInfo> savedTemplates = new ArrayList<>();
    ArrayList<ElementInfo> savedElements = new ArrayList<>();
    ArrayList<TextInfo> savedTexts = new ArrayList<>();
    int saveMode = 0;
    int bgWidth = 720;
    int bgHeight = 960;
    /**
     * Output height divided by output width. showSaveDialog derives it from the current design
     * size, and each slider change multiplies by it, so a width of 720 on a 3:4 poster gives a
     * height of 960.
     */
    float ratioDim = 1.0F;
    /**
     * True only between starting a fixed-ratio UCrop from onItemSelected and handling its result.
     * handleCropResult reads it to decide that the crop becomes the background rather than a
     * sticker, and then clears it.
     */
    boolean isCropping = false;
    /**
     * Output format chosen in the save dialog: 0 is PNG, 1 is JPEG, 2 is PDF. prepareSave branches
     * on it, and LoadTemplateItemsTask prints for 2 and saves an image file otherwise.
     */
    int backgroundType = 0;
    /**
     * Chooses the gallery file format in saveImageToGallery: true writes PNG with a .png name,
     * false writes JPEG with a .jpg name.
     */
    boolean borderEnabled = true;
    int width = 720;
    boolean firstSave = true;
    private int accentColor = Color.parseColor("#4149b6");
    private int stickerIndex = 0;
    private boolean processing = false;
    private View selectedView = null;
    private float translateX = 0.0F;
    private float translateY = 0.0F;
    private int angleValue = 90;
    private int textPosition = 0;
    private List<TemplateInfo> localArray = new ArrayList<>();
    /**
     * Scale passed with lastScale2 to each rebuilt item's optimize call. Both start at 1.0, and
     * nothing in this class assigns either of them.
     */
    private float scale2 = 1.0F;
    private boolean textAdded = false;
    private boolean stickerAdded = false;
    private boolean isEditingExisting = false;
    private int progressValue = 50;
    /**
     * Side panel that hosts the EditorFragment layer list. It slides in and out horizontally, and
     * layControlsButton toggles it.
     */
    public static FrameLayout containerLayout;
    LinearLayout addPanel;
    ImageView backgroundButton2, duplicateTextButton;
    ImageView blurImageView;
    /**
     * Parent of every sticker and text view on the poster. A child's index is its stacking
     * position; saveTemplate and addCurrentTemplate store that index as ORDER so a rebuild can
     * restore the same stacking.
     */
    public static RelativeLayout stickerContainer;
    private RelativeLayout centerLayout;
    private RelativeLayout backgroundSelectLayout, effectSelectLayout;
    RelativeLayout backgroundImageLayout;
    ImageView cropPreview;
    private TextView titleText;
    RelativeLayout bottomLayout;
    FrameLayout bottomFrame;
    LinearLayout duplicateStickerLayout;
    RelativeLayout contentLayout;
    TextView statusText;
    private TextView colorTab, colorOpacityText;
    String ratio;
    /**
     * imageAlpha is the overlay alpha on a 0–255 scale. It is kept in step with the overlay
     * opacity slider and reused for the overlay in the save layer. colorMode and shapeMode are
     * only handed to showInnerBackgroundFragment.
     */
    int imageAlpha = 80, colorMode = 0, shapeMode = 2;
    private SeekBar textCurveSeekBar;
    ImageView takePictureButton;
    ImageView backgroundImageButton, colorBackgroundButton;
    public static SeekBar tailSeekBar;
    EditorFragment editorFragment;
    private LinearLayout effectViewLayout;
    SeekBar seekBar2 = null;
    /**
     * Text and sticker descriptions that arrive with a catId launch. BuildCanvasItemsTask converts
     * their percentage geometry into pixel TextInfo and ElementInfo objects.
     */
    ArrayList<Text_info> textInfos = new ArrayList<>();
    ArrayList<Sticker_info> stickerInfos = new ArrayList<>();
    BgThumbAdapter textBgAdapter;
    /**
     * Width limit for free saves. showSaveDialog sets it to the on-screen canvas width, and any
     * save wider than this goes through the remaining-count and subscription checks in
     * prepareSave.
     */
    int canvasWidth = 720;
    private ConstraintLayout artworkContainer;
    /**
     * True until the first undo snapshot is taken. While it is set, addCurrentTemplate stores the
     * lists built by BuildCanvasItemsTask instead of reading the live children; addCurrentTemplate
     * then clears it.
     */
    boolean animateEnabled = true;
    private TextView fontStyleLabel;
    private int alignmentMode = 0;
    /**
     * Last non-zero blur slider value, used as the alpha of the blurred background copy.
     */
    private int blurProgress = 0;
    /**
     * Value of the tail slider, range 0–290, starting at 90. Each template saves it as SEEK_VALUE,
     * and loading a template restores it from there.
     */
    private int rotationAngle = 90;
    /**
     * Which of the two shadow control pages is showing, 0 or 1. The shadow tab button flips it.
     */
    private int shadowPage = 0;
    int bgAlpha = 0;
    int bgColor = Color.BLACK;
    /**
     * Text background drawable of the last selected or edited text item. "0" means that a plain
     * colour is used instead of a drawable.
     */
    String bgDrawableName = "0";
    private PreferenceClass preferences;
    /**
     * View that shows the background bitmap. When a new background is picked, its measured size is
     * read as the canvas size.
     */
    public static ImageView posterImage;
    /**
     * Off-screen save layer (rl_save), sized to designWidth by designHeight. LoadTemplateItemsTask
     * fills it with the template items and captures it as the final image.
     */
    RelativeLayout backgroundImageLayer;
    LinearLayout bottomFrameLinear;
    ImageView backgroundImage;
    RelativeLayout colorOpacityLayout;
    float rotation = 0.0f;
    int shadowProgress = 0;
    /**
     * When true, hideEditPanels shows handleTailsLayout. Each background-loading path in this
     * class sets it to false.
     */
    boolean hasChanges = false;
    SeekBar seekBar = null;
    private RelativeLayout rightPanel;
    LinearLayout bottomBarLayout;
    private RelativeLayout addTextLayout;
    RelativeLayout handleTailsLayout;
    /**
     * Alignment guide image over the canvas. It is shown while an item is touched and hidden when
     * the panels reappear or the selection is cleared.
     */
    ImageView guidelinesView;
    int overlayOpacity;
    private LinearLayout bottomBar;
    /**
     * Launch mode. Non-zero means a server template came in with the intent; zero means a local
     * template or a user frame.
     */
    int catId;
    String canvasSize;
    ImageView undoButton;
    ProgressBar loadingBar;
    /**
     * Sticker tool panel (lay_StkrMain); optionsPanel below is the text tool panel.
     */
    RelativeLayout arrangePanel;
    float canvasHeight;
    /**
     * Marks where the background came from. The loading paths here end up with "Temp_Path", and
     * loadBackgroundImage also tests it as a file path.
     */
    String profileType;
    ImageView editButton;
    String backgroundPath;
    private LinearLayout fontPanelLayout;
    /**
     * canvasWidth2 and canvasHeight hold the on-screen canvas size in pixels. They come first from
     * the display and then from bgPanelLayout once it is laid out, and images are resampled to the
     * larger of the two.
     */
    float canvasWidth2;
    private TextView fontPanelTitle;
    private RelativeLayout textPanelLayout;
    int defaultColor2 = Color.parseColor("#ffffff");
    int textAlpha2 = 100;
    int textColor2 = Color.WHITE;
    /**
     * Scroll view wrapping the canvas. It ignores user touches; the scroll helpers move or resize
     * it so that the selected item stays above the open panel.
     */
    ScrollView editScrollView;
    RelativeLayout optionsPanel;
    int defaultColor = Color.parseColor("#ffffff");
    private SeekBar alphaSeekBar2;
    private SeekBar hueSeekBar;
    private LinearLayout bottomBarTemplate;
    private RelativeLayout addOptions;
    String fontName = "";
    LinearLayout backgroundLayout;
    /**
     * Horizontal text-shadow offset, changed in steps of 4 and reset to 0 whenever a view is
     * selected. verticalShadowOffset works the same way for the vertical direction.
     */
    int shadowOffset = 0;
    /**
     * Drawable name of the chosen overlay: "o" plus the 1-based list position. It is stored in
     * snapshots and saves, and BuildCanvasItemsTask uses it to restore the overlay. An empty name
     * means no overlay.
     */
    String overlayName = "";
    TextView effectButton;
    TextView artworkButton;
    private RelativeLayout alphaOptionsLayout;
    int shadowColor = Color.BLACK;
    int verticalShadowOffset = 0;
    float lastScale = -1.0F;
    int imageRequestCode = 1001;
    ArrayList<ElementInfo> stickerInfoList = new ArrayList<>();
    ArrayList<TextInfo> textInfoList = new ArrayList<>();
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
    /**
     * Most recently selected sticker or text view. The scroll helpers measure it to decide how far
     * to move editScrollView.
     */
    private View overlayView;
    private ImageView duplicateViewButton;
    /**
     * Path of the background file on disk. saveTemplate assigns it when it writes the background
     * bitmap, and loadPosterFromFile reloads the background from it.
     */
    String tempPath = "";
    /**
     * Id given to undo snapshots. addCurrentTemplate increments it before each snapshot, so ids
     * count up from 1001 or from the id of the last loaded template.
     */
    int templateId = 1001;
    /**
     * Database id of the template being built or just saved. BuildCanvasItemsTask,
     * LoadTemplateItemsTask and the snapshot entries all use it.
     */
    int templateId2;
    /**
     * Resource id of the overlay last shown. 0 means none, and saveTemplate draws an overlay in
     * the save layer only when this is non-zero.
     */
    int selectedOverlayResId = 0;
    RelativeLayout editorLayout;
    /**
     * Image that gets written or printed. btn_done fills it with the on-screen canvas;
     * LoadTemplateItemsTask then replaces it with the render of the save layer before
     * saveImageToGallery or printPoster reads it.
     */
    private Bitmap cachedBitmap;
    /**
     * Set once saveTemplate has inserted a template row and all of its item rows.
     */
    public static boolean isTemplateSaved;
    int overlayBlur;
    String colorType;
    /**
     * Screen y of editScrollView's top, measured in setCanvasBitmap and in the scroll helpers.
     */
    float scrollTop;
    int currentTemplateIndex;
    private Animation animationUp;
    /**
     * designWidth and designHeight are the output size in pixels. They start at 720 by 960, are
     * set to the on-screen canvas size after the first layout, and then change with the save
     * dialog's slider and format choice.
     */
    int designWidth = 720;
    int designHeight = 960;
    float zoomScale = 1f;
    LinearLayout bottomBar2;
    LinearLayout shadowControlsPanel;
    RelativeLayout colorLayout;
    RelativeLayout colorLayout2;
    ImageView backgroundPreview;
    ImageView backgroundPreview2;
    private ImageView shadowTabButton;
    private Typeface boldTypeface2;
    private LineColorPicker backgroundColorPicker;
    private RelativeLayout canvasContainer;
    private RelativeLayout overlayLayout;
    String frameName = "";
    private SeekBar opacitySeekBar;
    LinearLayout colorPickerLayout;
    int shadowLevel = 0;
    /**
     * Sticker list from the latest BuildCanvasItemsTask. It is kept, together with textInfoList,
     * for the first undo snapshot.
     */
    ArrayList<ElementInfo> elementInfoList = new ArrayList<>();
    private float lineSpacing = 0.0f;
    /**
     * Overlay layer inside the save layer. It mirrors the on-screen overlay at imageAlpha.
     */
    public static ImageView overlayImageView;
    /**
     * Created in onCreate. Each run calls removeScrollViewPosition for the selected view and
     * reposts itself after scrollFollowDelay ms, until onTouchUp removes it from the handler.
     */
    private Runnable scrollFollowRunnable;
    private LinearLayout fontSpacingLayout;
    private RelativeLayout bgPanelLayout;
    TextView stickerButton;
    private LinearLayout filterViewLayout;
    private RelativeLayout shadowLayoutOne;
    TextView backgroundButton;
    private RelativeLayout shadowLayoutTwo;
    private SeekBar colorSeekBar;
    ImageView bgControlButton;
    ImageView colorControlButton;
    private LinearLayout seekBarHandle;
    ImageView shadowColorButton;
    ImageView shadowBottomButton;
    LinearLayout colorLayout3;
    ImageView shadowLeftButton;
    ImageView shadowRightButton;
    ImageView shadowTopButton;
    private TextView bgControlLabel;
    private TextView colorsControlLabel;
    private Animation animationDown;
    LinearLayout curvePanel;
    private TextView effectTextLabel;
    LinearLayout stickerColorPanel;
    private TextView filterTextLabel;
    /**
     * Blocking wait dialog shown while a template loads. It is created in onCreate for catId
     * launches or in LoadPosterTask, and dismissed by BuildCanvasItemsTask or
     * SaveStickerImageTask.
     */
    ProgressDialog loadingDialog;
    private TextView fontsControlLabel;
    private TextView shadowControlLabel;
    private TextView textControlsLabel;
    /**
     * How far editScrollView was pushed to keep the selected item visible. stickerScrollView and
     * textScrollView set it; removeScrollViewPosition and the btn_bck1 scroll use it.
     */
    int scrollOffset;
    int lastScrollOffset;
    private File cameraPhotoFile;
    private TextView curveLabel;
    LinearLayout bottomLayout2;
    private LineColorPicker colorPicker;
    /**
     * Starts true and is cleared the first time a missing-file case is handled. As a result,
     * showErrorDialog opens at most once, and the sticker-missing branches reset canEdit only
     * once.
     */
    boolean errorShown = true;
    int radius = 80;
    String tempType = "";
    int textColor_default = Color.BLACK;
    /**
     * Count of template items handled so far during a rebuild. When it equals the size of
     * orderedElements, loading is complete.
     */
    int effectIndex = 0;
    int textAlpha = 100;
    int textColor2Default = Color.WHITE;
    String tempTypeDefault = " ";
    /**
     * Screen y that the scroll helpers use as a reference. It is the scroll view's top, or that
     * top minus 50 dp after stickerScrollView or textScrollView has run.
     */
    float scrollThreshold = -1.0F;
    private int selectedIndex = 0;
    /**
     * True while the text dialog or the 808 result should replace the selected text instead of
     * adding a new one. openSelectedTextEditor sets it; the Add and Cancel paths clear it.
     */
    private boolean editingExisting = false;
    private float lastScale2 = 1.0F;
    /**
     * Interval in milliseconds between runs of scrollFollowRunnable.
     */
    private int scrollFollowDelay = 50;
    /**
     * Request codes: 805 is a camera capture, 807 is an ACTION_PICK image that is cropped into a
     * sticker, and 809 is an ACTION_GET_CONTENT image used directly as the background.
     */
    private static final int REQUEST_TAKE_PHOTO = 805;
    private final static int SELECT_PHOTO = 807;
    private final static int SELECT_GALLERY = 809;
    /**
     * Button that opens the side panel. It is hidden while the panel is open and shown again when
     * the panel closes.
     */
    public static ImageView layControlsButton;
    int selectedItemIndex;
    ImageView redoButton;
    private File photoFile;
    private TextView tabShape;
    /**
     * Snapshots removed by undo, newest last. redo takes from the end of the list, and
     * addCurrentTemplate clears it whenever a new snapshot is taken.
     */
    ArrayList<TemplateInfo> redoStack = new ArrayList<TemplateInfo>();
    boolean hasChanged = false;
    /**
     * Letter spacing last applied from its slider, computed as progress / 3 in integer arithmetic.
     * lineSpacing is computed the same way as progress / 2.
     */
    private float letterSpacing = 0.0f;
    private LineColorPicker secondColorPicker;
    int defaultValue = 80;
    private RelativeLayout addStickerLayout;
    ImageView backButton, fontButton, cameraStickerButton;
    private int pendingRequest = 0;
    public static ImageView toggleButton;
    int canvasHeightPx;
    private LinearLayout bottomLayout1;
    private PreferenceClass preference;
    LinearLayout backgroundControlsPanel;
    float scaleRatio;
    ImageView previewImage;
    LinearLayout fontsSpacingLayout;
    int defaultProgress = 80;
    float currentRatio = 0.0F;
    float lastRatio = -1.0F;
    ArrayList<ElementInfo> textElementList = new ArrayList<>();
    int outputSize = 720;
    private int selectedColor = Color.parseColor("#4149b6");
    /**
     * Template id for server templates: the post id of the first PosterCo. It is stamped onto
     * every element and text built from the intent data.
     */
    private int panelState = 0;
    private boolean isEdited = false;
    private float rotationDegrees = 0.0F;
    public static Activity activityRef;
    RelativeLayout adContainer;
    private RelativeLayout drawingLayout;
    int initialProgress = 80;
    private List<TemplateInfo> templates = new ArrayList<>();
    public static Bitmap previewBitmap;
    public static Bitmap sourceBitmap;
    /**
     * Curve amount from the curve slider: progress minus 360, with values from -8 to 0 replaced by
     * -8. It is static, so it can be read without an instance.
     */
    public static int textCurve;
    int backgroundAlpha = 80;
    boolean isFirstTime = true;
    boolean isEditable = true;
    HashMap<Integer, Object> viewStateMap;
    private File outputFile;
    /**
     * Whether a drag is in progress. onTouchDown starts the scroll-follow runnable only when it is
     * already set, and onTouchUp clears it.
     */
    private boolean isTouchDown = false;
    /**
     * False while a sticker image is still being fetched by SaveStickerImageTask. loadingDialog is
     * dismissed only when this is true and every item has been counted.
     */
    boolean canEdit = true;
    /**
     * Template items keyed by ORDER. The loading tasks build it and iterate it in ascending key
     * order, so the stacking matches the saved order. Items that share an ORDER collapse to the
     * last one inserted.
     */
    HashMap<Integer, Object> orderedElements;
    private int currentIndex = 0;
    RelativeLayout rightPanel2;
    LinearLayout colorLinearLayout;
    private RelativeLayout maskLayout;
    int defaultSize = 80;
    int currentPosition = 0;
    int colorPosition = 0;
    private int selectedTab = 0;

    /**
     * Static accessors like this one let the inner and anonymous classes read or write the
     * activity's private state. This one returns the live template list that LoadPosterTask
     * indexes into.
     */
    static List<TemplateInfo> getTemplates(EditPosterActivity activity) {
        return activity.templates;
    }

    /**
     * Slides the side panel left by its own right edge over 200 ms. After the same 200 ms it hides
     * the panel and shows layControlsButton again. Does nothing if the panel is already hidden.
     */
    private void hideSidePanel() {
        if (containerLayout.getVisibility() == View.VISIBLE) {
            float right = -containerLayout.getRight();
            containerLayout.animate().translationX(right).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            // The delay equals the animation length, so the visibility changes only after the
            // slide has finished. Hiding the panel straight away would cut the animation short.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    containerLayout.setVisibility(View.GONE);
                    layControlsButton.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
    }

    /**
     * Raises the shadow of each selected text by lowering the shared vertical offset by 4. For
     * example, two taps after a fresh selection give -8, because selectView resets the offset to
     * 0.
     */
    private void decreaseShadowVertical() {
        verticalShadowOffset -= 4;
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerContainer.getChildAt(i);
            if ((childAt instanceof BorderedStickerView) && ((BorderedStickerView) childAt).getBorderVisibility()) {
                ((BorderedStickerView) childAt).setTopBottomShadow(verticalShadowOffset);
            }
        }
    }

    /**
     * Scale factor handed to optimize when items are rebuilt. It keeps its initial 1.0.
     */
    static float getScale2(EditPosterActivity myPosterMaker) {
        return myPosterMaker.scale2;
    }

    /**
     * Closes the text tool panel with the slide-down animation. After the layout pass it re-runs
     * textScrollView on the selected view, so the canvas is repositioned for the panel's absence.
     */
    private void hideTextScrollView() {
        backgroundPreview2.animate().setDuration(500).start();
        optionsPanel.startAnimation(animationDown);
        optionsPanel.setVisibility(View.GONE);
        optionsPanel.requestLayout();
        optionsPanel.postInvalidate();
        optionsPanel.post(() -> textScrollView(getOverlayView(this)));
    }

    /**
     * Calls toggleBold on every selected text item, the same effect as the toggleBold method
     * further down.
     */
    private void hideStickerBorderViews() {
        int i;
        int childCount = stickerContainer.getChildCount();
        for (i = 0; i < childCount; i++) {
            View childAt = stickerContainer.getChildAt(i);
            if ((childAt instanceof BorderedStickerView) && ((BorderedStickerView) childAt).getBorderVisibility()) {
                ((BorderedStickerView) childAt).toggleBold();
            }
        }
    }

    /**
     * Toggles underline on each selected text item. Selection is read from getBorderVisibility, so
     * if several items are selected, all of them change.
     */
    private void toggleUnderline() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View childAt = stickerContainer.getChildAt(i);
            if ((childAt instanceof BorderedStickerView) && ((BorderedStickerView) childAt).getBorderVisibility()) {
                ((BorderedStickerView) childAt).toggleUnderline();
            }
        }
    }

    /**
     * Stores the rendered poster that saveImageToGallery and printPoster read.
     */
    static void setPickedBitmap(EditPosterActivity activity, Bitmap bitmap) {
        activity.cachedBitmap = bitmap;
    }

    /**
     * Leave-confirmation dialog. Yes finishes the activity; No and taps outside the dialog just
     * dismiss it.
     */
    private void showExitDialog() {
        final Dialog finalDialog = new Dialog(this, R.style.ThemeWithCornersWhite);
        finalDialog.setCancelable(true);
        finalDialog.setContentView(R.layout.leave_popup);
        finalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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

    /**
     * Lets the text dialog's buttons clear the editing flag.
     */
    static void setEditingExisting(EditPosterActivity activity, boolean editing) {
        activity.editingExisting = editing;
    }

    /**
     * Builds the horizontal overlay strip. A tap at position p picks the drawable named "o" + (p +
     * 1), so position 0 loads o1, and the name is recorded for snapshots and saves.
     */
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
                overlayName = "o" + (position + 1);
                showOverlayImage(
                        getResources().getIdentifier(overlayName, "drawable", getPackageName()));
            }
        }));
    }

    /**
     * Save options dialog. It opens as PNG at the current design size and lets the user pick PNG,
     * JPEG or PDF and an output width. It resizes the off-screen save layer to match before
     * anything is rendered.
     */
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
        final Button okButton = (Button) dialogView.findViewById(R.id.btn_download);
        // Only the end of a drag commits the size. onStopTrackingTouch sets designWidth to the
        // slider value and designHeight to that value times ratioDim, then resizes the save layer;
        // onProgressChanged only updates the label and the button.
        seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekbar) {
                int seekbarProgress = seeker.getProgress();
                EditPosterActivity.this.designWidth = seekbarProgress;
                EditPosterActivity.this.designHeight = (int) (EditPosterActivity.this.ratioDim * ((float) seekbarProgress));
                EditPosterActivity.this.backgroundImageLayer.getLayoutParams().width = EditPosterActivity.this.designWidth;
                EditPosterActivity.this.backgroundImageLayer.getLayoutParams().height = EditPosterActivity.this.designHeight;
            }

            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            // The label shows width * height, for example 1080 * 1440px for a 3:4 poster. With no
            // paid saves left, widths up to canvasWidth, or any width with a subscription, allow
            // Save, and anything wider switches the button to Pay. With saves left, widths above
            // canvasWidth show the remaining count out of 5.
            public void onProgressChanged(SeekBar seekbar, int i, boolean z) {
                txt_pixel.setText(i + " * " + ((int) (EditPosterActivity.this.ratioDim * ((float) i))) + "px");
                if (Configure.loadIntForRemainLogo(EditPosterActivity.this) <= 0) {
                    tv_rest.setVisibility(View.GONE);
                    if (i <= canvasWidth || Configure.loadBoolSubcribe(EditPosterActivity.this)) {
                        okButton.setText("Save");
                        okButton.setBackgroundResource(R.drawable.rounded_button_ok);
                        tv_rest_txt.setVisibility(View.GONE);
                        return;
                    }
                    okButton.setText("Pay");
                    okButton.setBackgroundResource(R.drawable.rounded_button_positive);
                    tv_rest_txt.setVisibility(View.VISIBLE);
                    tv_rest_txt.setText("If you want to save the poster in higher then " + EditPosterActivity.this.canvasWidth + " px, you have to pay a premium. This is Pro feature.");
                    return;
                }
                okButton.setText("Save");
                okButton.setBackgroundResource(R.drawable.rounded_button_ok);
                if (i > EditPosterActivity.this.canvasWidth) {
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
        // Switching format sets backgroundType and borderEnabled and recomputes the output size.
        // PNG and JPEG take the slider width, PDF uses a fixed width, and the height is always the
        // width times ratioDim.
        radioGroup.setOnCheckedChangeListener((radioGroup2, id) -> {
            switch (id) {
                case R.id.radio_jpg:
                    ll_size.setVisibility(View.VISIBLE);
                    isCropping = false;
                    borderEnabled = false;
                    backgroundType = 1;
                    designWidth = seeker.getProgress();
                    designHeight = (int) (ratioDim * designWidth);
                    break;
                case R.id.radio_pdf:
                    ll_size.setVisibility(View.GONE);
                    backgroundType = 2;
                    isCropping = false;
                    // PDF hides the size row and fixes the width at 960, so a 3:4 poster is
                    // printed from a 960 by 1280 render.
                    designWidth = 960;
                    designHeight = (int) (ratioDim * designWidth);
                    break;
                case R.id.radio_png:
                    ll_size.setVisibility(View.VISIBLE);
                    borderEnabled = true;
                    backgroundType = 0;
                    designWidth = seeker.getProgress();
                    designHeight = (int) (ratioDim * designWidth);
                    break;
                default:
                    return;
            }
            // The save layer must match the output size, because LoadTemplateItemsTask captures
            // exactly this view.
            backgroundImageLayer.getLayoutParams().width = designWidth;
            backgroundImageLayer.getLayoutParams().height = designHeight;
        });
        // PDF calls saveTemplate directly and skips prepareSave and its size checks. PNG and JPEG
        // go through prepareSave.
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alertDialog.dismiss();
                if (backgroundType == 2) {
                    saveTemplate(false);
                    return;
                }
                prepareSave();
            }
        });

        // canvasWidth is reset to the current on-screen width each time the dialog opens, so the
        // free size limit follows the device's canvas.
        canvasWidth = (int) canvasWidth2;
        ll_size.setVisibility(View.VISIBLE);
        borderEnabled = true;
        backgroundType = 0;
        // setProgress runs onProgressChanged with the previous ratioDim. That is why ratioDim is
        // computed on the next line and the label is then rewritten from the real design size.
        seeker.setProgress(designWidth);
        // For example, a 720 by 960 design gives ratioDim 1.333.
        ratioDim = designHeight / (float) designWidth;
        txt_pixel.setText(designWidth + " * " + designHeight + " px");
        backgroundImageLayer.getLayoutParams().width = designWidth;
        backgroundImageLayer.getLayoutParams().height = designHeight;
        alertDialog.show();
    }

    /**
     * Lets the posted touch runnable set isTouchDown.
     */
    static void setTouchDown(EditPosterActivity activity, boolean touchDown) {
        activity.isTouchDown = touchDown;
    }

    /**
     * Binds the canvas, panels, sliders and pickers, registers this activity as their listener,
     * sets the starting slider values and adds the sticker, background and layer fragments.
     * guidelinesView, editScrollView and bottomFrame are bound later in onCreate, after this
     * method returns.
     */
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
        // The sticker alpha, text background alpha, shadow, hue and tail sliders get their
        // listener before their starting values are set below, so those setProgress calls pass
        // through onProgressChanged. The overlay opacity and blur sliders get their values first
        // and their listener afterwards.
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
        seekBar = findViewById(R.id.seekBar2);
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
        // The overlay starts with drawable o1 at imageAlpha, 80 of 255, matching the opacity
        // slider's starting value of 80.
        backgroundImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.o1));
        hueSeekBar.setProgress(1);
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(80);
        blurSeekBar.setMax(255);
        shadowSeekBar.setProgress(0);
        alphaSeekBar.setProgress(255);
        blurSeekBar.setProgress(blurProgress);
        backgroundImageView.setImageAlpha(imageAlpha);
        // Tail slider range is 0–290, starting at 90, the same value rotationAngle starts with.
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
        seekBar.setOnSeekBarChangeListener(this);
        cameraStickerButton.setOnClickListener(this);
        backgroundButton2.setOnClickListener(this);
        colorBackgroundButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        // Overlay strip first, then the sticker and background picker fragments; the layer list
        // fragment is added last.
        setupOverlayRecycler();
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
        // Font grid. A tap applies the font file name to the selected text items and moves the
        // highlight to the tapped cell.
        fontAdapter = new FontListAdapter(this, getResources().getStringArray(R.array.fonts_array));
        fontAdapter.setSelectedPosition(0);
        final GridView gridView = findViewById(R.id.font_gridview);
        gridView.setAdapter(fontAdapter);
        fontAdapter.setSelectionCallback(new FileSelectCallback<ArrayList<String>, Integer, String, Activity, String>() {
            @Override
            public void onSelected(ArrayList<String> list, Integer curpos, String fontFileName, Activity arg1, String fileSize) {
                accessApplyFontName(EditPosterActivity.this, fontFileName);
                fontAdapter.setSelectedPosition(curpos);
            }
        });
        // Text background strip. Position p applies the drawable named "btxt" + p, so the first
        // item is btxt0; selectView parses that number back out to restore the highlight.
        textBgAdapter = new BgThumbAdapter(this, AllConstants.imageId);
        RecyclerView txtBgRecyclerView = findViewById(R.id.txtBg_recylr);
        txtBgRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        txtBgRecyclerView.setHasFixedSize(true);
        txtBgRecyclerView.setAdapter(textBgAdapter);
        txtBgRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                applyBackgroundDrawable("btxt" + position);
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

    /**
     * Puts the layer list into the side panel container under the tag "fragment". btn_layControls
     * asks it to refresh before sliding the panel in.
     */
    private void addEditorFragment() {

        editorFragment = new EditorFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, editorFragment, "fragment").commit();
    }

    /**
     * Called from LoadPosterTask with the template's SEEK_VALUE.
     */
    static void setTailProgress(EditPosterActivity activity, int position) {
        activity.rotationAngle = position;
    }

    private void prepareSave() {
        // Designs wider than the canvas count down the remaining logo saves
        if (designWidth > canvasWidth) {
            // Applies the paid-size rules and then starts the save. Sizes up to canvasWidth always
            // save. A wider PNG or JPEG save uses up one of the remaining count, for example 3
            // becomes 2 and 1 becomes 0, and the count never goes below 0. PDF never counts.
            Log.e("remainLogo", "==" + Configure.loadIntForRemainLogo(this));
            // A count outside 1–5 is treated as no purchased saves left.
            if (Configure.loadIntForRemainLogo(EditPosterActivity.this) <= 0 || Configure.loadIntForRemainLogo(EditPosterActivity.this) > 5) {
                // For users without a subscription, the purchase dialog is shown and the method
                // returns before the wait dialog, so no save starts.
                if (!Configure.loadBoolSubcribe(EditPosterActivity.this)) {
                    PosterApplication.getInstance().subscriptionManager.setActivity(EditPosterActivity.this);
                    PosterApplication.getInstance().subscriptionManager.showInAppDialog();
                    return;
                } else {
                    // Subscribers still decrement, clamped at 0, so a stored 0 stays 0.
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
                // The count is between 1 and 5: save, then store one less.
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
            // At or below the free width, the stored count is left untouched.
            if (backgroundType == 0) {
                saveTemplate(true);
            } else if (backgroundType == 1) {
                saveTemplate(false);
            } else if (backgroundType == 2) {
                saveTemplate(false);
            }
        }
        // At the end of the chain, saveImageToGallery or printPoster dismisses this dialog;
        // saveTemplate's failure path dismisses it too.
        progressDialog.show();
    }

    /**
     * Source chooser for a picture: a dialog 90% as wide as the visible window. Its gallery and
     * camera rows first request permissions and then close the dialog.
     */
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
                requestGalleryPermission();
                dialog.dismiss();
            }
        });
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    static void setShadowPage(EditPosterActivity activity, int page) {
        activity.shadowPage = page;
    }

    /**
     * Shown when a needed permission has been permanently denied. The positive button opens this
     * app's settings page.
     */
    private void showPermissionDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Need Permissions");
        alertDialog.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        alertDialog.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();

            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Full colour picker, starting from defaultShadowColor. OK applies the colour through
     * applyColorToSelected to every selected text and sticker.
     */
    private void showTextColorPicker(boolean supportsAlpha) {
        new AmbilWarnaDialog(this, this.defaultShadowColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                EditPosterActivity.accessApplyTextColor(EditPosterActivity.this, color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
            }
        }).show();
    }

    /**
     * Called when a finger goes down on an item. It resets both shadow offsets so the arrow
     * buttons start from 0 for this item, remembers the view for the scroll helpers, and copies
     * the item's current settings into the fields and sliders, so the panels open showing its
     * values.
     */
    private void selectView(final View view, String tag) {
        shadowOffset = 0;
        verticalShadowOffset = 0;
        this.overlayView = view;

        // "hideboder" comes from onTouchDown and clears every border first; "viewboder" comes from
        // scale or rotate events and keeps the current selection.
        if (tag.equals("hideboder")) {
            clearStickerBorders();
        }
        hideSidePanel();

        // Sticker: its colour, alpha and hue feed the sticker panel's sliders.
        if (view instanceof StickerView) {

            effectPanel.setVisibility(View.GONE);
            optionsPanel.setVisibility(View.GONE);
            arrangePanel.setVisibility(View.GONE);
            defaultColor = ((StickerView) view).getColor();
            alphaSeekBar2.setProgress(((StickerView) view).getAlphaProg());
            hueSeekBar.setProgress(((StickerView) view).getHueProg());
        }
        // Text: font, colours, shadow, alpha, background and rotation are cached, so later edits
        // and the 808 editor start from this item's values.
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

            // With no drawable, or a fully transparent background, the strip selection is set to
            // 500. Otherwise a name such as "btxt7" is parsed to 7 and that cell is highlighted.
            if (bgDrawableName.equals("0") || bgAlpha == 0) {
                textBgAdapter.setSelectedPosition(500);
            } else {
                textBgAdapter.setSelectedPosition(Integer.parseInt(bgDrawableName.replace("btxt", "")));
            }
            seekBar.setProgress(textAlpha2);
            shadowSeekBar.setProgress(shadowProgress);
            alphaSeekBar.setProgress(bgAlpha);

        }
        // The guides stay visible while the item is being handled; showPanelsForView hides them
        // again on release.
        if (guidelinesView.getVisibility() == View.GONE) {
            guidelinesView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same picker flow, applying the chosen colour as the text shadow colour.
     */
    private void showStyleColorPicker(boolean supportsAlpha) {
        new AmbilWarnaDialog(this, this.defaultShadowColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                EditPosterActivity.accessApplyShadowColor(EditPosterActivity.this, color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
            }
        }).show();
    }

    /**
     * Runs during a drag, scale or rotate. For a sticker it keeps the alpha and hue sliders in
     * step. For either kind of item it then closes the tool panels and puts the scroll view back
     * in its resting position, so the whole canvas is visible while moving.
     */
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

    /**
     * Same picker flow, applying the chosen colour as the text background colour.
     */
    private void showOpacityColorPicker(boolean supportsAlpha) {
        new AmbilWarnaDialog(this, this.defaultShadowColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                EditPosterActivity.accessApplyBackgroundColor(EditPosterActivity.this, color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
            }
        }).show();
    }

    /**
     * Runs when a touch, scale or rotate ends. It reopens the text or sticker tool panel for the
     * item and, after layout, calls stickerScrollView so the item is shifted clear of the panel.
     */
    private void showPanelsForView(final View view) {
        // lastSelectedView starts null and nothing in this class assigns it, so the bars are shown
        // whenever an item has been selected.
        if (EditPosterActivity.this.lastSelectedView != EditPosterActivity.this.overlayView) {
            bottomBar.setVisibility(View.VISIBLE);
            fontPanelLayout.setVisibility(View.VISIBLE);
        }

        if (view instanceof BorderedStickerView) {
            EditPosterActivity.this.rotation = view.getRotation();
            if (optionsPanel.getVisibility() == View.GONE) {
                optionsPanel.setVisibility(View.VISIBLE);
                optionsPanel.startAnimation(animationUp);
                // Posted so that the panel has been laid out and its screen position is valid when
                // the scroll view is adjusted.
                optionsPanel.post(new Runnable() {
                    public void run() {

                        stickerScrollView(view);
                    }
                });
            }
            // A textAlpha of 0 leaves the slider where it is; any other value is pushed back to
            // the slider.
            if (textAlpha != 0) {
                seekBar.setProgress(textAlpha);

            }

        }

        if (view instanceof StickerView)
            if (arrangePanel.getVisibility() == View.GONE) {

                // Stickers with colour type "white" get the colour picker row; all others get the
                // hue row.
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

    /**
     * Makes a plain-colour background: a 720 by 1280 bitmap filled with the colour, centre-cropped
     * to the poster view's current size, shared through AllConstants.bitmap and shown as
     * "nonCreated", so the existing items are kept.
     */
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
            // scaleCenterCrop is passed the height first, then the width.
            Bitmap scaled = ImageUtils.scaleCenterCrop(croppedBitmap, (int) (canvasHeight), (int) (canvasWidth2));
            AllConstants.bitmap = scaled;

            hasChanges = false;

            // Marks the background as a generated temp image with no colour path, as the other
            // new-background paths do.
            canvasSize = "1";
            profileType = "Temp_Path";
            backgroundPath = "";
            setCanvasBitmap(scaled, "nonCreated");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives every selected text a plain background colour, at the alpha taken from the text
     * background slider. bgDrawableName is reset to "0" so the colour is used instead of a
     * drawable. An undo snapshot is recorded for each item changed.
     */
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

    /**
     * Returns to the plain canvas. It resets the scroll view, slides the sticker and text panels
     * away, restores the main bottom bar, ends any animations still set on the panels, deselects
     * everything and closes the side panel.
     */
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
        hideSidePanel();
    }

    /**
     * Colours every selected item: text gets the colour as its text colour and stickers get it as
     * their colour, and the matching picker row moves to it. Each changed item adds its own undo
     * snapshot, so two selected items add two snapshots.
     */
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
                if (stickerView2.getBorderVisibility()) {
                    stickerView2.setColor(color);
                    defaultColor = color;
                    secondColorPicker.setSelectedColor(color);
                    addCurrentTemplate();
                }
            }

        }
    }

    /**
     * Nudges every selected item one step with its own incrX, decX, incrY or decY. The command
     * string must be one of those four; anything else moves nothing. The arrow buttons set up in
     * onCreate call this through RepeatTouchListener.
     */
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
                if (stickerView2.getBorderVisibility()) {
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

    /**
     * Opens the system app details page for this package, so the user can grant permissions there
     * by hand.
     */
    private void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Sets the shadow colour of each selected text, remembers the colour, and records a snapshot
     * for each item changed.
     */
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

    /**
     * Draws a view into a new ARGB_8888 bitmap of the view's current size. A view that has not
     * been measured yet has zero size, and Bitmap.createBitmap throws for a zero size, so this
     * should only be called after layout.
     */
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

    /**
     * Puts the scroll view back near its resting place. If its top is not at 50 dp, it is moved to
     * scrollThreshold minus 50 dp, for example 400 - 100 = 300 px at density 2. Its layout params
     * are reset to full width, wrap content, centred, and the same move is repeated after the next
     * layout.
     */
    private void adjustEditScrollPosition() {
        int[] location = new int[2];
        editScrollView.getLocationOnScreen(location);
        final float y = location[1];
        final float y2 = ImageUtils.dpToPx(this, 50);
        if (y != y2) {
            editScrollView.setY(scrollThreshold - ImageUtils.dpToPx(this, 50));
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        editScrollView.setLayoutParams(params);

        editScrollView.postInvalidate();
        editScrollView.requestLayout();

        // setY works through the view's translation relative to its laid-out top. The new params
        // trigger a new layout, so the position is applied again once that layout is done.
        editScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (y != y2) {
                    editScrollView.setY(scrollThreshold - ImageUtils.dpToPx(EditPosterActivity.this, 50));
                }
            }
        });
    }

    /**
     * Requests image access plus the camera, and opens the camera when everything is granted. API
     * 33 and later ask for READ_MEDIA_IMAGES; older versions ask for external storage read and
     * write. A permanent denial shows the settings dialog; a plain denial does nothing.
     */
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
                        // Continues the system prompt without showing an extra rationale screen.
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

    /**
     * Same permission flow; on success it opens the GET_CONTENT chooser, whose image becomes the
     * background.
     */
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

    /**
     * Same permission flow; on success it opens the ACTION_PICK chooser, whose image is cropped
     * into a sticker.
     */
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

    /**
     * Starts a save. It writes the background and a one-third thumbnail, inserts a USER template
     * plus one row per item into TemplateDatabase, loads the saved background into the off-screen
     * save layer, and then hands off to LoadTemplateItemsTask, which redraws and exports.
     */
    private void saveTemplate(boolean isAutoSave) {
        // The drawing cache is copied with createBitmap before the cache is turned off again.
        canvasContainer.setDrawingCacheEnabled(true);
        Bitmap templateBitmap = Bitmap.createBitmap(canvasContainer.getDrawingCache());
        canvasContainer.setDrawingCacheEnabled(false);
        TemplateDatabase templateDatabase = null;
        try {
            tempPath = AllConstants.saveBitmapObject1(backgroundBitmap, this); // Background bitmap save
            // The thumbnail is a third of the on-screen canvas; for example, 1080 by 1440 becomes
            // 360 by 480.
            Bitmap thumbnailBitmap = ImageUtils.resizeBitmap(templateBitmap, (int) canvasWidth2 / 3, (int) canvasHeight / 3);
            String thumbnailPath = AllConstants.saveBitmapObject(instance, thumbnailBitmap);
            if (thumbnailPath != null) {
                TemplateInfo templateInfo = new TemplateInfo();
                templateInfo.setTHUMB_URI(thumbnailPath);
                templateInfo.setFRAME_NAME(frameName);
                templateInfo.setRATIO(ratio);
                templateInfo.setPROFILE_TYPE(profileType);
                templateInfo.setSEEK_VALUE(String.valueOf(rotationAngle));
                templateInfo.setTYPE("USER");
                templateInfo.setTEMP_PATH(tempPath);
                templateInfo.setTEMPCOLOR(backgroundPath);
                templateInfo.setOVERLAY_NAME(overlayName);
                templateInfo.setOVERLAY_OPACITY(opacitySeekBar.getProgress());
                templateInfo.setOVERLAY_BLUR(blurSeekBar.getProgress());
                // The new row id becomes templateId2. The item rows are tied to it, and
                // LoadTemplateItemsTask reads them back by it.
                templateDatabase = TemplateDatabase.getInstance(getApplicationContext());
                int insertedId = (int) templateDatabase.insertTemplate(templateInfo);
                templateId2 = insertedId;
                int childCount = stickerContainer.getChildCount();
                // ORDER is the child index, so the bottom-most item is 0 and the stacking survives
                // a reload. Any child that is not a text view is cast to StickerView.
                for (int i = 0; i < childCount; i++) {
                    View childView = stickerContainer.getChildAt(i);
                    if (childView instanceof BorderedStickerView) {
                        TextInfo textInfo = ((BorderedStickerView) childView).getTextInfo();
                        textInfo.setTEMPLATE_ID(insertedId);
                        textInfo.setORDER(i);
                        textInfo.setTYPE("TEXT");
                        templateDatabase.insertTextInfo(textInfo);
                    } else {
                        ElementInfo elementInfo = ((StickerView) stickerContainer.getChildAt(i)).getComponentInfo();
                        elementInfo.setTEMPLATE_ID(insertedId);
                        elementInfo.setTYPE("STICKER");
                        elementInfo.setORDER(i);
                        templateDatabase.insertElementInfo(elementInfo);
                    }
                }
                isTemplateSaved = true;
            }
            // Glide skips its memory cache, so the file just written is decoded rather than an
            // older image cached under the same path.
            if (new File(tempPath).exists()) {
                com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap().apply(new com.bumptech.glide.request.RequestOptions().skipMemoryCache(true)).load(tempPath).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        EditPosterActivity.this.backgroundImage.setImageBitmap(resource);
                        // The overlay goes into the export only if one was picked and the
                        // on-screen overlay is showing.
                        if (EditPosterActivity.this.selectedOverlayResId != 0 && EditPosterActivity.this.backgroundImageView.getVisibility() == View.VISIBLE) {
                            EditPosterActivity.this.overlayImageView.setVisibility(View.VISIBLE);

                            try {
                                EditPosterActivity.this.overlayImageView.setImageBitmap(BitmapFactory.decodeResource(EditPosterActivity.this.getResources(), EditPosterActivity.this.selectedOverlayResId));
                            } catch (OutOfMemoryError memoryError) {
                                // On out-of-memory, only the overlay's bounds are read first. It
                                // is then decoded again with a sample size that ImageUtils chooses
                                // against the shorter side of the canvas.
                                memoryError.printStackTrace();
                                android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeResource(EditPosterActivity.this.getResources(), EditPosterActivity.this.selectedOverlayResId, options);
                                android.graphics.BitmapFactory.Options options2 = new android.graphics.BitmapFactory.Options();
                                options2.inSampleSize = ImageUtils.getClosestResampleSize(options.outWidth, options.outHeight, EditPosterActivity.getCanvasLayout(EditPosterActivity.this).getWidth() < EditPosterActivity.getCanvasLayout(EditPosterActivity.this).getHeight() ? EditPosterActivity.getCanvasLayout(EditPosterActivity.this).getWidth() : EditPosterActivity.getCanvasLayout(EditPosterActivity.this).getHeight());
                                options.inJustDecodeBounds = false;
                                EditPosterActivity.this.overlayImageView.setImageBitmap(BitmapFactory.decodeResource(EditPosterActivity.this.getResources(), EditPosterActivity.this.selectedOverlayResId, options2));
                            }

                            // Export overlay alpha matches the on-screen opacity slider.
                            EditPosterActivity.this.overlayImageView.setImageAlpha(EditPosterActivity.this.imageAlpha);
                        }

                        // The export continues only once the background bitmap is ready, so the
                        // items are drawn over the right background.
                        new LoadTemplateItemsTask().execute(new String[]{"" + EditPosterActivity.this.templateId2});
                    }
                });
            }
            // The database is closed once the rows are written; LoadTemplateItemsTask opens it
            // again through getInstance.
            if (templateDatabase != null) {
                templateDatabase.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (templateDatabase != null) {
                templateDatabase.close();
            }
            // prepareSave shows the wait dialog once this returns: close it after that, and say the save failed
            handler.post(() -> progressDialog.dismiss());
            Toast.makeText(this, "Unable to save the poster", Toast.LENGTH_SHORT).show();
            return;
        } catch (Throwable th) {
            // Errors other than Exception only close the database; the wait dialog is not touched
            // on this path.
            if (templateDatabase != null) {
                templateDatabase.close();
            }
        }
    }

    // Accessors used by the inner classes
    static void accessApplyPickedColor(EditPosterActivity activity, int value) {
        // Lets inner classes route a colour pick to setBlankCanvas.
        activity.setBlankCanvas(value);
    }

    /**
     * Pushes an undo snapshot of the current state: the background settings plus the item lists.
     * Each call increments templateId, clears redoStack because a new edit ends any redo chain,
     * and refreshes the undo and redo icons.
     */
    private void addCurrentTemplate() {
        try {
            templateId++;
            TemplateInfo templateInfo = new TemplateInfo();
            templateInfo.setTHUMB_URI("");
            templateInfo.setTEMPLATE_ID(templateId);
            templateInfo.setFRAME_NAME(frameName);
            templateInfo.setRATIO(ratio);
            templateInfo.setPROFILE_TYPE(profileType);
            templateInfo.setSEEK_VALUE(String.valueOf(rotationAngle));
            templateInfo.setTYPE("USER");
            templateInfo.setTEMP_PATH(tempPath);
            templateInfo.setTEMPCOLOR(backgroundPath);
            templateInfo.setOVERLAY_NAME(overlayName);
            templateInfo.setOVERLAY_OPACITY(opacitySeekBar.getProgress());
            templateInfo.setOVERLAY_BLUR(blurSeekBar.getProgress());
            ArrayList<TextInfo> currentTextInfoList = new ArrayList<>();
            ArrayList<ElementInfo> currentElementInfoList = new ArrayList<>();
            int childCount = stickerContainer.getChildCount();
            // After the first snapshot, the live children are read: text through getTextInfo and
            // stickers through getComponentInfoUL, each with ORDER set to its child index.
            if (!animateEnabled) {
                for (int i = 0; i < childCount; i++) {
                    View childView = stickerContainer.getChildAt(i);
                    if (childView instanceof BorderedStickerView) {
                        TextInfo textInfo = ((BorderedStickerView) childView).getTextInfo();
                        textInfo.setTEMPLATE_ID(templateId2);
                        textInfo.setORDER(i);
                        textInfo.setTYPE("TEXT");
                        currentTextInfoList.add(textInfo);
                    } else {
                        ElementInfo elementInfo = ((StickerView) stickerContainer.getChildAt(i)).getComponentInfoUL();
                        elementInfo.setTEMPLATE_ID(templateId2);
                        elementInfo.setTYPE("STICKER");
                        elementInfo.setORDER(i);
                        currentElementInfoList.add(elementInfo);
                    }
                }
            }
            // The first snapshot after a template build stores BuildCanvasItemsTask's lists. These
            // include stickers whose images SaveStickerImageTask is still fetching and which have
            // no view yet. On a blank start those lists are empty, so the base state has no items.
            if (animateEnabled) {
                templateInfo.setElementInfoArrayList(elementInfoList);
                templateInfo.setTextInfoArrayList(textInfoList);
            } else {
                templateInfo.setElementInfoArrayList(currentElementInfoList);
                templateInfo.setTextInfoArrayList(currentTextInfoList);
            }
            templateList.add(templateInfo);
            redoStack.clear();
            updateUndoRedoIcons();
            // Cleared so that every later snapshot reads the canvas itself.
            animateEnabled = false;
        } catch (Exception e) {
            Log.i("testing", "Exception " + e.getMessage());
            e.printStackTrace();
        } catch (Throwable th) {
        }
    }

    static void accessApplyTextColor(EditPosterActivity activity, int value) {
        activity.applyColorToSelected(value);
    }

    /**
     * Writes cachedBitmap on a worker thread to DCIM/Poster Design, named Photo_<millis>.png or
     * .jpg depending on borderEnabled, at quality 100. It then has the file scanned into the media
     * library, waits a second, closes the wait dialog and opens ShareImageActivity with the file's
     * Uri.
     */
    private void saveImageToGallery() {
        new Thread(new Runnable() {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                try {
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Poster Design");
                    // The folder is created on first use.
                    if (file.exists() || file.mkdirs()) {
                        String fileName = borderEnabled ? "Photo_" + System.currentTimeMillis() + ".png" : "Photo_" + System.currentTimeMillis() + ".jpg";
                        String path = file.getPath() + File.separator + fileName;
                        File file2 = new File(path);
                        try {
                            if (!file2.exists()) {
                                file2.createNewFile();
                            }
                            FileOutputStream fileOutputStream = new FileOutputStream(file2);
                            if (borderEnabled) {
                                cachedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            } else {
                                cachedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            }
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            MediaScannerConnection.scanFile(EditPosterActivity.this, new String[]{file2.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                            // Uses this app's FileProvider authority, which is the package name
                            // plus ".provider".
                            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", FileProvider.getUriForFile(EditPosterActivity.this, EditPosterActivity.this.getApplicationContext().getPackageName() + ".provider", file2)));
                            Thread.sleep(1000);
                            progressDialog.dismiss();
                            Intent shareIntent = new Intent(EditPosterActivity.this, ShareImageActivity.class);
                            shareIntent.putExtra("uri", Uri.fromFile(new File(path)));
                            shareIntent.putExtra("way", "Poster");
                            startActivity(shareIntent);
                            return;
                        } catch (Exception e) {
                            // A toast needs a thread with a looper, so failure reporting is posted
                            // to the UI thread.
                            e.printStackTrace();
                            runOnUiThread(() -> {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                            });
                            return;
                        }
                    }
                } catch (Exception e2) {
                    return;
                }
            }
        }).start();
    }

    static void accessApplyShadowColor(EditPosterActivity activity, int value) {
        activity.applyShadowColor(value);
    }

    /**
     * Sends cachedBitmap to the system print service as a one-page document in monochrome mode. It
     * is portrait when width ≤ height, so a square counts as portrait, and landscape otherwise.
     * Any failure shows a toast.
     */
    private void printPoster() {
        progressDialog.dismiss();
        try {
            boolean isPortrait = cachedBitmap.getWidth() <= cachedBitmap.getHeight();
            ((PrintManager) getSystemService(Context.PRINT_SERVICE)).print("Poster File", new PrintDocument(this, "Poster File", 1, cachedBitmap), new PrintAttributes.Builder().setMediaSize(isPortrait ? PrintAttributes.MediaSize.UNKNOWN_PORTRAIT : PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE).setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME).build());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "your device in do not support save PDF file. please save Image.", Toast.LENGTH_SHORT).show();
        }
    }

    static void accessApplyFontName(EditPosterActivity activity, String value) {
        activity.applyTextFont(value);
    }

    /**
     * Shows a background category list, replacing an earlier list with the same tag. It goes on
     * the back stack, so Back removes it before anything else; commit errors, such as committing
     * after the state is saved, are only logged.
     */
    private void showBackgroundFragment(ArrayList<BackgroundImage> backgroundImages) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BackgroundCategoryFragment previousFragment = (BackgroundCategoryFragment) fragmentManager.findFragmentByTag("back_category_frgm_2");
        if (previousFragment != null) {
            fragmentTransaction.remove(previousFragment);
        }
        fragmentTransaction.add(R.id.frameContainerBackground, BackgroundCategoryFragment.newInstance(backgroundImages), "back_category_frgm_2");
        fragmentTransaction.addToBackStack("back_category_frgm_2");
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void accessApplyBackgroundColor(EditPosterActivity activity, int value) {
        activity.setTextBackgroundColor(value);
    }

    /**
     * Same pattern for a sticker list, with the folder name passed to the fragment.
     */
    private void showStickerFragment(ArrayList<BackgroundImage> images, String folderName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BackgroundFragment previousFragment = (BackgroundFragment) fragmentManager.findFragmentByTag("sticker_list");
        if (previousFragment != null) {
            fragmentTransaction.remove(previousFragment);
        }
        fragmentTransaction.add(R.id.frameContainerSticker, BackgroundFragment.newInstance(images, folderName), "sticker_list");
        fragmentTransaction.addToBackStack("sticker_list");
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Bitmap accessCreateBitmapFromView(EditPosterActivity activity, View view) {
        return activity.viewToBitmap(view);
    }

    /**
     * Puts the inner background fragment in the background container without adding it to the back
     * stack, so Back never removes it.
     */
    private void showInnerBackgroundFragment(int width, int height) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        InnerBackgroundFragment previousFragment = (InnerBackgroundFragment) fragmentManager.findFragmentByTag("inback_category_frgm");
        if (previousFragment != null) {
            fragmentTransaction.remove(previousFragment);
        }
        fragmentTransaction.add(R.id.frameContainerBackground, InnerBackgroundFragment.newInstance(), "inback_category_frgm");
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Base fragment of the sticker container, also kept off the back stack.
     */
    private void showStickerMainFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MainArtFragment previousFragment = (MainArtFragment) fragmentManager.findFragmentByTag("sticker_main");
        if (previousFragment != null) {
            fragmentTransaction.remove(previousFragment);
        }
        fragmentTransaction.add(R.id.frameContainerSticker, MainArtFragment.newInstance(), "sticker_main");
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a new sticker, centred and 140 dp square, and selects it. colorType must already be
     * set, as every caller here does first, because it picks the colour row and is stored with the
     * sticker. assetPath names a drawable and tag a file path; callers pass exactly one of them.
     */
    private void addStickerView(String assetPath, String tag, Bitmap bitmap) {
        if (arrangePanel.getVisibility() == View.GONE) {
            bottomBar.setVisibility(View.VISIBLE);
            arrangePanel.setVisibility(View.VISIBLE);
            arrangePanel.startAnimation(animationUp);
        }

        if (colorType.equals("white")) {
            colorLayout.setVisibility(View.VISIBLE);
            colorLayout2.setVisibility(View.GONE);
        } else {
            colorLayout.setVisibility(View.GONE);
            colorLayout2.setVisibility(View.VISIBLE);
        }

        hueSeekBar.setProgress(1);
        clearStickerBorders();
        ElementInfo elementInfo = new ElementInfo();
        // Top-left is the centre minus 70 dp; for example, a 1080 px-wide canvas at density 3
        // gives 540 - 210 = 330.
        elementInfo.setPOS_X((canvasContainer.getWidth() / 2) - ImageUtils.dpToPx(this, 70));
        elementInfo.setPOS_Y((canvasContainer.getHeight() / 2) - ImageUtils.dpToPx(this, 70));
        elementInfo.setWIDTH(ImageUtils.dpToPx(this, 140));
        elementInfo.setHEIGHT(ImageUtils.dpToPx(this, 140));
        elementInfo.setROTATION(0f);
        elementInfo.setRES_ID(assetPath);
        elementInfo.setBITMAP(bitmap);
        elementInfo.setCOLORTYPE(colorType);
        elementInfo.setTYPE("STICKER");
        elementInfo.setSTC_OPACITY(255);
        // New stickers start with no colour and full opacity 255, with the hue taken from the hue
        // slider, which was just reset to 1.
        elementInfo.setSTC_COLOR(0);
        elementInfo.setSTKR_PATH(tag);
        elementInfo.setSTC_HUE(hueSeekBar.getProgress());
        elementInfo.setFIELD_TWO("0,0");
        StickerView stickerView = new StickerView(this);
        stickerView.optimizeScreen(canvasWidth2, canvasHeight);
        stickerView.setMainLayoutWH(canvasContainer.getWidth(), canvasContainer.getHeight());
        stickerView.setComponentInfo(elementInfo);
        stickerView.setId(ViewIdGenerator.generateViewId());
        stickerContainer.addView(stickerView);
        stickerView.setOnTouchCallbackListener(this);
        stickerView.setBorderVisibility(true);
    }

    private void onSizeChanged(int width) {
    }

    /**
     * Scales a picked image to the canvas size and makes it the background. Only type "created"
     * leads on to rebuilding the template items.
     */
    private void addBackgroundSticker(String path, String ratio, Bitmap bitmap, String type) {
        setCanvasBitmap(ImageUtils.resizeBitmap(bitmap, (int) canvasWidth2, (int) canvasHeight), type.equals("created") ? "created" : "nonCreated");
    }

    static Animation accessAnimationUp(EditPosterActivity activity) {
        return activity.animationUp;
    }

    /**
     * Empties and hides the bottom frame; always returns false.
     */
    private boolean clearFrameContainer() {
        bottomFrame.removeAllViews();
        bottomFrame.setVisibility(View.GONE);
        return false;
    }

    /**
     * Shows an overlay drawable at full resolution and records its id for the export. On
     * out-of-memory it falls back to a sampled decode against the shorter canvas side.
     */
    private void showOverlayImage(int resId) {
        selectedOverlayResId = resId;
        backgroundImageLayout.setVisibility(View.VISIBLE);
        backgroundImageView.setVisibility(View.VISIBLE);
        try {
            backgroundImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resId, options);
            android.graphics.BitmapFactory.Options options2 = new android.graphics.BitmapFactory.Options();
            options2.inSampleSize = ImageUtils.getClosestResampleSize(options.outWidth, options.outHeight, canvasContainer.getWidth() < canvasContainer.getHeight() ? canvasContainer.getWidth() : canvasContainer.getHeight());
            options.inJustDecodeBounds = false;
            backgroundImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), resId, options2));
        }
    }

    static Bitmap accessCachedBitmap(EditPosterActivity activity) {
        return activity.cachedBitmap;
    }

    /**
     * Colour picker for a plain background; OK builds the background through setBlankCanvas.
     */
    private void openColorPicker(boolean useAlpha) {
        new yuku.ambilwarna.AmbilWarnaDialog(this, defaultShadowColor, useAlpha, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                setBlankCanvas(color);
            }

            @Override
            public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
            }
        }).show();
    }

    private void toggleBold() {
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = stickerContainer.getChildAt(i);
            if (childView instanceof BorderedStickerView) {
                BorderedStickerView borderedStickerView = (BorderedStickerView) childView;
                if (borderedStickerView.getBorderVisibility()) {
                    borderedStickerView.toggleBold();
                }
            }
        }
    }

    static RelativeLayout accessOverlayLayout(EditPosterActivity activity) {
        return activity.overlayLayout;
    }

    /**
     * Opens the text dialog for each selected text, prefilled with its content. editingExisting is
     * set first, so the dialog's Add replaces that text rather than adding a new one.
     */
    private void openSelectedTextEditor() {
        if (stickerContainer != null) {
            int childCount = stickerContainer.getChildCount();
            int i = 0;
            while (i < childCount) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof BorderedStickerView) {
                    BorderedStickerView sticker = (BorderedStickerView) child;
                    if (sticker.getBorderVisibility()) {
                        editingExisting = true;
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

    /**
     * Lowers the shadow of each selected text by increasing the vertical offset by 4.
     */
    private void increaseShadowVertical() {
        verticalShadowOffset += 4;
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.setTopBottomShadow(verticalShadowOffset);
                }
            }
            i++;
        }
    }

    static boolean isBorderSelected(EditPosterActivity editPosterActivity){
        return editPosterActivity.editingExisting;
    }

    /**
     * Loads a background for a user frame. If profileType names an existing file, that file is
     * decoded with the resampling helper; otherwise Glide fetches imagePath, bypassing its memory
     * cache. Either way addBackgroundSticker scales the image to the canvas, and category decides
     * whether the items are rebuilt afterwards.
     */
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
                // Only this path sets backgroundBitmap before scaling; setCanvasBitmap then
                // replaces it with the scaled copy.
                Glide.with(getApplicationContext()).asBitmap().apply(new RequestOptions().skipMemoryCache(true)).load(imagePath).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) { backgroundBitmap = resource;
                        addBackgroundSticker(name,"Background", resource,category);
                    }
                });
            } catch (NullPointerException e) {
                // If starting the request throws a NullPointerException, the same load is issued
                // once more.
                e.printStackTrace();
                Glide.with(getApplicationContext()).asBitmap().apply(new RequestOptions().skipMemoryCache(true)).load(imagePath).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        addBackgroundSticker(name,"Background", resource,category);
                    }
                });
            }
        }
    }

    private void toggleCaps() {
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.toggleCaps();
                }
            }
            i++;
        }
    }

    static View getOverlayView(EditPosterActivity editPosterActivity){
        return editPosterActivity.overlayView;
    }

    /**
     * Reloads the background from tempPath when that file exists. Otherwise, with a non-empty id,
     * SaveResourceBitmapTask first writes to tempPath the bundled drawable named by the file name
     * without ".png", so ".../bg12.png" gives bg12. With an empty id, the error dialog opens at
     * most once.
     */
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

    /**
     * Centres the text of each selected text item.
     */
    private void alignTextCenter() {
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.alignCenter();
                }
            }
            i++;
        }
    }

    static float getStickerScale(EditPosterActivity editPosterActivity){
        return editPosterActivity.lastScale2;
    }

    /**
     * Missing-content dialog: Exit closes the editor; Continue dismisses the dialog and keeps
     * editing.
     */
    private void showErrorDialog(){
        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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

    /**
     * Sets the sticker colour type and adds a drawable sticker. "white" shows the colour row and
     * any other type the hue row; the tool panels are closed before the sticker is created.
     */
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

    /**
     * Installs a new background. It resizes the canvas container to the bitmap, shows the bitmap,
     * records it as backgroundBitmap and prepares a blurred copy. After layout it draws guides at
     * the container's size and records the scroll view's top. A "created" background also clears
     * and rebuilds the template items.
     */
    private void setCanvasBitmap(Bitmap resource,String type) {
        if (resource != null) {
            canvasContainer.getLayoutParams().width = resource.getWidth();
            canvasContainer.getLayoutParams().height = resource.getHeight();
            canvasContainer.postInvalidate();
            canvasContainer.requestLayout();
            posterImage.setImageBitmap(resource);
            backgroundBitmap = resource;
            // Posted because the container's new size is known only after the requested layout.
            this.canvasContainer.post(new Runnable() {
                @Override
                public void run() {
                    // A zero-size container cannot produce a guide bitmap, so guides are drawn
                    // only once the container has a real size.
                    if (canvasContainer != null && canvasContainer.getWidth() > 0 && canvasContainer.getHeight() > 0) {
                        guidelinesView.setImageBitmap(AllConstants.guidelines_bitmap(instance, canvasContainer.getWidth(), canvasContainer.getHeight()));
                    }
                    editScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            int[] location = new int[2];
                            editScrollView.getLocationOnScreen(location);
                            // The resting top of the scroll view becomes the reference for the
                            // scroll helpers.
                            scrollThreshold = scrollTop = (float) location[1];
                        }
                    });
                }
            });
            blurImageView.setVisibility(View.GONE);
            // Cheap blur: shrink to 1/16 and scale back up with filtering, so 1080 by 1440 becomes
            // 67 by 90 and back. Math.max keeps at least 1 px for tiny images. The copy stays
            // hidden until the blur slider is moved.
            blurImageView.setImageBitmap(Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(resource, Math.max(1, resource.getWidth() / 16), Math.max(1, resource.getHeight() / 16), true), resource.getWidth(), resource.getHeight(), true));
            if (type.equals("created")){
                new CreatedPosterTask(this).execute("");
            }
        }
    }

    static RelativeLayout getShadowLayoutOne(EditPosterActivity editPosterActivity){
        return editPosterActivity.shadowLayoutOne;
    }

    /**
     * Binds the text tab labels, the shadow arrow buttons, the effect and filter tabs and the
     * bottom bar labels, and wires the shadow page toggle.
     */
    private void initViews2() {
        this.tabShape = (TextView) findViewById(R.id.txt_text_controls);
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
        this.shadowTabButton = (ImageView) findViewById(R.id.btnShadowTabChange);
        this.shadowLayoutOne = (RelativeLayout) findViewById(R.id.layoutShadow1);
        this.shadowLayoutTwo = (RelativeLayout) findViewById(R.id.layoutShadow2);
        this.statusText = (TextView) findViewById(R.id.bt_text);
        this.stickerButton = (TextView) findViewById(R.id.bt_sticker);
        this.artworkButton = (TextView) findViewById(R.id.bt_image);
        this.effectButton = (TextView) findViewById(R.id.bt_effect);
        this.backgroundButton = (TextView) findViewById(R.id.bt_bg);
        // Toggles between the two shadow control pages
        this.shadowTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A page value other than 0 or 1 leaves both layouts as they are.
                View panelToHide;
                if (getShadowPage(EditPosterActivity.this) == 0) {
                    setShadowPage(EditPosterActivity.this, 1);
                    getShadowLayoutTwo(EditPosterActivity.this).setVisibility(View.VISIBLE);
                    panelToHide = getShadowLayoutOne(EditPosterActivity.this);
                } else if (getShadowPage(EditPosterActivity.this) == 1) {
                    setShadowPage(EditPosterActivity.this, 0);
                    getShadowLayoutOne(EditPosterActivity.this).setVisibility(View.VISIBLE);
                    panelToHide = getShadowLayoutTwo(EditPosterActivity.this);
                } else {
                    return;
                }
                panelToHide.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Toggles italic on each selected text item.
     */
    private void toggleItalic() {
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.toggleItalic();
                }
            }
            i++;
        }
    }

    static RelativeLayout getShadowLayoutTwo(EditPosterActivity editPosterActivity){
        return editPosterActivity.shadowLayoutTwo;
    }

    /**
     * Left-aligns each selected text item.
     */
    private void alignTextLeft() {
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.alignLeft();
                }
            }
            i++;
        }
    }

    static Handler getUiHandler(EditPosterActivity editPosterActivity){
        return editPosterActivity.handler;
    }

    /**
     * Moves the shadow of each selected text left by lowering the horizontal offset by 4.
     */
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

    static int getScrollFollowDelay(EditPosterActivity editPosterActivity) { return editPosterActivity.scrollFollowDelay; }

    /**
     * Applies the current letterSpacing to each selected text; the value comes from the slider in
     * onProgressChanged.
     */
    private void applyLetterSpacing() {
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

    static Runnable getScrollFollowRunnable(EditPosterActivity editPosterActivity){
        return editPosterActivity.scrollFollowRunnable;
    }

    /**
     * Applies the current lineSpacing to each selected text.
     */
    private void applyLineSpacing() {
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

    /**
     * Right-aligns each selected text item.
     */
    private void alignTextRight() {
        int childCount = stickerContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof BorderedStickerView) {
                BorderedStickerView sticker = (BorderedStickerView) child;
                if (sticker.getBorderVisibility()) {
                    sticker.alignRight();
                }
            }
            i++;
        }
    }

    static SeekBar getAlphaSeekBar(EditPosterActivity editPosterActivity){
        return editPosterActivity.alphaSeekBar;
    }

    /**
     * Moves the shadow of each selected text right by raising the horizontal offset by 4.
     */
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

    static SeekBar getShadowSeekBar(EditPosterActivity editPosterActivity){
        return editPosterActivity.shadowSeekBar;
    }

    /**
     * Handles a finished UCrop. Any open picker fragment is popped. A crop started for the
     * background (isCropping) becomes the new background, resampled to the larger canvas side. Any
     * other crop becomes a coloured sticker from the output file path. isCropping is cleared in
     * both cases.
     */
    private void handleCropResult(Intent data) {
        Uri resultUri = UCrop.getOutput(data);
        backgroundLayout.setVisibility(View.GONE);
        cropPreview.setVisibility(View.VISIBLE);

        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStack();
        }

        if (resultUri != null) {
            if (isCropping) {
                profileType = "no";
                if (profileType.equals("no")) {
                    hasChanges = false;
                    canvasSize = "1";
                    profileType = "Temp_Path";
                    backgroundPath = "";

                    try {
                        // Brings the main bottom bar back if it had been hidden.
                        if (bottomBar.getVisibility() == View.GONE) {
                            bottomBar.setVisibility(View.VISIBLE);
                            bottomBar.startAnimation(animationUp);
                        }
                        Bitmap bitmap = ImageUtils.getResampleImageBitmap(resultUri, EditPosterActivity.this, ((int) ((canvasWidth2 > canvasHeight) ? canvasWidth2 : canvasHeight)));
                        addBackgroundSticker(ratio, profileType, bitmap, "nonCreated");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                colorType = "colored";
                addStickerView("", resultUri.getPath(), null);
            }
        }

        isCropping = false;
    }

    /**
     * Gives each selected text a drawable background such as "btxt3", at the text background
     * slider's alpha, and sets bgColor to 0 so the drawable is used. The name is also written into
     * the item's TextInfo and cached in the fields.
     */
    private void applyBackgroundDrawable(String drawableName) {
        getResources().getIdentifier(drawableName, "drawable", getPackageName());

        for (int i = 0; i < stickerContainer.getChildCount(); ++i) {
            View currentSticker = stickerContainer.getChildAt(i);
            if (currentSticker instanceof BorderedStickerView) {
                BorderedStickerView bsv = (BorderedStickerView) currentSticker;
                if (bsv.getBorderVisibility()) {
                    bsv.setBgDrawable(drawableName);
                    bsv.setBgAlpha(alphaSeekBar.getProgress());
                    bgColor = 0;
                    ((BorderedStickerView) stickerContainer.getChildAt(i)).getTextInfo().setBG_DRAWABLE(drawableName);
                    bgDrawableName = bsv.getBgDrawable();
                    bgAlpha = alphaSeekBar.getProgress();
                }
            }
        }
    }

    static int getShadowPage(EditPosterActivity activity) {
        return activity.shadowPage;
    }

    /**
     * Closes the sticker panel and re-runs stickerScrollView after layout, mirroring
     * hideTextScrollView.
     */
    private void hideStickerPanel() {
        backgroundPreview.animate().setDuration(500).start();
        arrangePanel.startAnimation(animationDown);
        arrangePanel.setVisibility(View.GONE);
        arrangePanel.requestLayout();
        arrangePanel.postInvalidate();
        arrangePanel.post(new Runnable() {
            @Override
            public void run() {
                stickerScrollView(getOverlayView(EditPosterActivity.this));

            }
        });
    }

    /**
     * Sets the font on each selected text and records a snapshot for each item. fontName is stored
     * even when nothing is selected, so the next new text uses it.
     */
    private void applyTextFont(String typeface) {
        fontName = typeface;
        for (int i = 0; i < stickerContainer.getChildCount(); ++i) {
            View currentSticker = stickerContainer.getChildAt(i);
            if (currentSticker instanceof BorderedStickerView) {
                BorderedStickerView bsv = (BorderedStickerView) currentSticker;
                if (bsv.getBorderVisibility()) {

                    bsv.setTextFont(typeface);
                    addCurrentTemplate();
                }
            }
        }
    }

    /**
     * Undo is enabled only with more than one snapshot, because the first snapshot is the base
     * state to return to. Redo is enabled whenever redoStack is not empty.
     */
    public void updateUndoRedoIcons() {
        if (templateList.size() > 1) {
            undoButton.setImageResource(R.drawable.undo);
        } else {
            undoButton.setImageResource(R.drawable.undo_disable);
        }
        if (redoStack.size() > 0) {
            redoButton.setImageResource(R.drawable.redo);
        } else {
            redoButton.setImageResource(R.drawable.redo_disable);
        }
    }

    /**
     * Restores a snapshot. It copies the snapshot's background settings, overlay and item lists
     * into the fields, hides undo and redo behind the progress spinner, and rebuilds the children
     * in AddItemsToCanvasTask, which brings the buttons back. SEEK_VALUE must parse as an int.
     */
    public void loadTemplate(TemplateInfo templateInfo) {
        templateId2 = templateInfo.getTEMPLATE_ID();
        frameName = templateInfo.getFRAME_NAME();
        tempPath = templateInfo.getTEMP_PATH();
        ratio = templateInfo.getRATIO();
        profileType = templateInfo.getPROFILE_TYPE();
        templateId = templateInfo.getTEMPLATE_ID();
        String rotation = templateInfo.getSEEK_VALUE();
        backgroundPath = templateInfo.getTEMPCOLOR();
        overlayName = templateInfo.getOVERLAY_NAME();
        overlayOpacity = templateInfo.getOVERLAY_OPACITY();
        overlayBlur = templateInfo.getOVERLAY_BLUR();

        rotationAngle = Integer.parseInt(rotation);
        textList = templateInfo.getTextInfoArrayList();
        elementList = templateInfo.getElementInfoArrayList();
        loadingBar.setVisibility(View.VISIBLE);
        redoButton.setVisibility(View.GONE);
        undoButton.setVisibility(View.GONE);
        new AddItemsToCanvasTask().execute(new String[]{"" + templateId});
    }

    /**
     * Captures a camera photo into the app's private .temp.jpg through the FileProvider, so the
     * camera app can write there; the result is cropped from that same file.
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = new File(getFilesDir(), ".temp.jpg");
        Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * Steps back one snapshot. With [A, B, C] it reloads B, moves C onto redoStack and leaves [A,
     * B]. With one snapshot or none, only the icons change. Open tool panels are closed first
     * because the items they edit are about to be rebuilt.
     */
    public void undo() {

        if (optionsPanel.getVisibility() == View.VISIBLE) {
            optionsPanel.setVisibility(View.GONE);
        }
        if (arrangePanel.getVisibility() == View.VISIBLE) {
            arrangePanel.setVisibility(View.GONE);
        }

        if (templateList.size() > 2) {
            undoButton.setImageResource(R.drawable.undo);
        } else {
            undoButton.setImageResource(R.drawable.undo_disable);
        }

        if (templateList.size() > 1) {
            loadTemplate(templateList.get(templateList.size() - 2));
            redoStack.add(templateList.get(templateList.size() - 1));
            templateList.remove(templateList.get(templateList.size() - 1));
        }
        updateUndoRedoIcons();
    }

    /**
     * GET_CONTENT chooser for images; the result becomes the background without cropping.
     */
    public void openImageChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), SELECT_GALLERY);
    }

    /**
     * ACTION_PICK chooser for images; the result goes through free-form UCrop and becomes a
     * sticker.
     */
    public void openGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)), SELECT_PHOTO);
    }

    /**
     * Handles result code 4. profileType is set to "no" first, so the first branch runs: it resets
     * the background state and shows AllConstants.bitmap scaled to the canvas.
     */
    public void initFromIntent(Bundle savedInstanceState, Intent intent) {

        Bundle extras = intent.getExtras();
        profileType = "no";

        if (profileType.equals("no")) {
            hasChanges = false;
            canvasSize = "1";
            profileType = "Temp_Path";
            backgroundPath = "";

            Bitmap bitmap = ImageUtils.resizeBitmap(AllConstants.bitmap, ((int) canvasWidth2), ((int) canvasHeight));
            setCanvasBitmap(bitmap, "nonCreated");
        } else {
            if (profileType.equals("Texture")) {
                hasChanges = true;
                handleTailsLayout.setVisibility(View.VISIBLE);
            } else {
                hasChanges = false;
                handleTailsLayout.setVisibility(View.GONE);
            }

            ratio = extras.getString("ratio");
            String imgpos = extras.getString("position");
            backgroundPath = extras.getString("color");

            loadPosterFromFile(ratio, imgpos, profileType, "nonCreated");
        }
    }

    /**
     * Steps forward one snapshot. With redoStack [C] and history [A, B], C is reloaded and the
     * history becomes [A, B, C].
     */
    public void redo() {
        if (optionsPanel.getVisibility() == View.VISIBLE) {
            optionsPanel.setVisibility(View.GONE);
        }
        if (arrangePanel.getVisibility() == View.VISIBLE) {
            arrangePanel.setVisibility(View.GONE);
        }
        if (redoStack.size() > 1) {
            redoButton.setImageResource(R.drawable.redo);
        } else {
            redoButton.setImageResource(R.drawable.redo_disable);
        }
        if (redoStack.size() > 0) {
            loadTemplate(redoStack.get(redoStack.size() - 1));
            templateList.add(redoStack.get(redoStack.size() - 1));
            redoStack.remove(redoStack.get(redoStack.size() - 1));
        }
        updateUndoRedoIcons();
    }

    /**
     * Deselects all items by hiding their borders, and hides the guides. The other methods clear
     * the selection by calling this.
     */
    public void clearStickerBorders() {
        guidelinesView.setVisibility(View.GONE);
        if (stickerContainer != null) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View currentSticker = stickerContainer.getChildAt(i);

                if (currentSticker instanceof BorderedStickerView)
                    ((BorderedStickerView) currentSticker).setBorderVisibility(false);
                if (currentSticker instanceof StickerView)
                    ((StickerView) currentSticker).setBorderVisibility(false);
            }
        }
    }

    // Category 104 crops a photo; other categories add a sticker from a file or from drawables.
    @Override
    public void onItemSelected(int stickerId, int stickerCategory, String assetPath, String category) {
        // Tool panels close first, before the picked item is processed.
        addPanel.setVisibility(View.GONE);
        layControlsButton.setVisibility(View.VISIBLE);
        if (optionsPanel.getVisibility() == View.VISIBLE) {
            optionsPanel.startAnimation(animationDown);
            optionsPanel.setVisibility(View.GONE);
        }
        // The crop is locked to the poster ratio: "3:4" splits into 3 and 4, so the cropped image
        // fits the canvas. isCropping tells handleCropResult to use the result as the background.
        if (stickerCategory == 104) {
            if (assetPath != null) {
                isCropping = true;
                Uri sourceUri = Uri.fromFile(new File(assetPath));
                String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                Uri destinationUri = Uri.fromFile(new File(getFilesDir(), destinationFileName));

                String[] separated = ratio.split(":");
                int aspectRatio1 = Integer.parseInt(separated[0]);
                int aspectRatio2 = Integer.parseInt(separated[1]);

                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                options.setFreeStyleCropEnabled(false);
                UCrop.of(sourceUri, destinationUri).withOptions(options).withAspectRatio(aspectRatio1, aspectRatio2).start(EditPosterActivity.this);
            }
        } else {
            // A file path means a downloaded sticker. Its category string becomes colorType, and
            // any open list fragment is popped. assetPath must not be null on this path.
            if (!assetPath.equals("")) {
                cropPreview.setVisibility(View.VISIBLE);
                if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                    getSupportFragmentManager().popBackStack();
                }
                colorType = category;
                addStickerView("", assetPath, null);
            } else {
                // Bundled stickers: categories 33–52 map to a drawable prefix plus stickerId + 1,
                // so category 35 with id 0 gives sticker_banner_1. Only category 50, the shapes,
                // is "white" and gets the colour row.
                if (stickerCategory == 33) {
                    this.setBackgroundType("colored", "sticker_offer_" + (stickerId + 1));
                } else if (stickerCategory == 34) {
                    this.setBackgroundType("colored", "sticker_sale_" + (stickerId + 1));
                } else if (stickerCategory == 35) {
                    this.setBackgroundType("colored", "sticker_banner_" + (stickerId + 1));
                } else if (stickerCategory == 36) {
                    this.setBackgroundType("colored", "sticker_ribbon_" + (stickerId + 1));
                } else if (stickerCategory == 37) {
                    this.setBackgroundType("colored", "sticker_sport_" + (stickerId + 1));
                } else if (stickerCategory == 38) {
                    this.setBackgroundType("colored", "sticker_birthday_" + (stickerId + 1));
                } else if (stickerCategory == 39) {
                    this.setBackgroundType("colored", "sticker_decoration_" + (stickerId + 1));
                } else if (stickerCategory == 40) {
                    this.setBackgroundType("colored", "sticker_party_" + (stickerId + 1));
                } else if (stickerCategory == 41) {
                    this.setBackgroundType("colored", "sticker_love_" + (stickerId + 1));
                } else if (stickerCategory == 42) {
                    this.setBackgroundType("colored", "sticker_music_" + (stickerId + 1));
                } else if (stickerCategory == 43) {
                    this.setBackgroundType("colored", "sticker_festival_" + (stickerId + 1));
                } else if (stickerCategory == 44) {
                    this.setBackgroundType("colored", "sticker_nature_" + (stickerId + 1));
                } else if (stickerCategory == 45) {
                    this.setBackgroundType("colored", "sticker_car_" + (stickerId + 1));
                } else if (stickerCategory == 46) {
                    this.setBackgroundType("colored", "sticker_emoji_" + (stickerId + 1));
                } else if (stickerCategory == 47) {
                    this.setBackgroundType("colored", "sticker_college_" + (stickerId + 1));
                } else if (stickerCategory == 48) {
                    this.setBackgroundType("colored", "sticker_coffe_" + (stickerId + 1));
                } else if (stickerCategory == 49) {
                    this.setBackgroundType("colored", "sticker_halloween_" + (stickerId + 1));
                } else if (stickerCategory == 50) {
                    this.setBackgroundType("white", "shap" + (stickerId + 1));
                } else if (stickerCategory == 51) {
                    this.setBackgroundType("colored", "sticker_animal_" + (stickerId + 1));
                } else if (stickerCategory == 52) {
                    this.setBackgroundType("colored", "sticker_cartoon_" + (stickerId + 1));
                } else {
                    // Unknown categories only set the colour type.
                    colorType = "colored";
                }
            }
        }
    }

    /**
     * Each tab method colours one label as selected and the others as normal. This one marks the
     * text-controls label, for lay_controls_control.
     */
    public void selectShapeTab() {
        tabShape.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        curveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

    /**
     * Marks the fonts label, for lay_fonts_control.
     */
    public void selectFontTab() {
        tabShape.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        titleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        curveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

    /**
     * Marks the font style label, for lay_fonts_style.
     */
    public void selectColorTab() {
        tabShape.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        titleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        curveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

    void doNothing() {

    }

    /**
     * Also marks the font style label; it is called for the spacing tab.
     */
    public void selectEffectTab() {
        tabShape.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        titleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        curveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

    /**
     * Marks the curve label, for lay_fonts_Curve.
     */
    public void selectOpacityTab() {
        tabShape.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        titleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        curveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        colorsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

    /**
     * Billing setup callback; the result is only logged.
     */
    @Override
    public void onProductsReady(int setupDone) {
        Log.e("edit", "===setupDone==" + setupDone);
    }

    /**
     * A text item asked to be edited; this does the same as the edit button.
     */
    @Override
    public void onEditTextRequested() {
        openSelectedTextEditor();
    }

    /**
     * Marks the colours label, for lay_colors_control.
     */
    public void selectColorsTab() {
        tabShape.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        titleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        curveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

    /**
     * Marks the shadow label, for lay_shadow_control.
     */
    public void selectTextTab() {
        tabShape.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        curveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        titleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

    /**
     * Marks the background label, for lay_backgnd_control.
     */
    public void selectStickerTab() {
        tabShape.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        curveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        titleText.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
    }

    /**
     * A fragment returned a list of images. fromWhere 0 opens the sticker list with divider as the
     * folder name; anything else opens the background list.
     */
    @Override
    public void onImageListLoaded(ArrayList<BackgroundImage> arrayList, int fromWhere, String divider) {
        if (fromWhere == 0) {
            // sticker fragment
            showStickerFragment(arrayList, divider);
        } else {
            showBackgroundFragment(arrayList);
        }
    }

    /**
     * Dialog to type new text or to replace the selected text. Add trims the input to check it has
     * content, turns line breaks into spaces, builds a TextInfo, applies it, shows the text panel
     * and records a snapshot. For example, "Big\nSale" becomes "Big Sale". Cancel only clears
     * editingExisting.
     */
    public void showTextDialog(final TextInfo info) {
        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.add_text_popup);
        dialog.setCancelable(false);

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        final FitEditText autoEdit = dialog.findViewById(R.id.auto_fit_edit_text);
        Button btnCancel = dialog.findViewById(R.id.btnCancelDialog);
        Button btnAdd = dialog.findViewById(R.id.btnAddTextSDialog);

        autoEdit.setText(info != null ? info.getTEXT() : "");

        txtTitle.setTypeface(getHeaderTypeface());
        autoEdit.setTypeface(getTextTypeface());
        btnCancel.setTypeface(getTextTypeface());
        btnAdd.setTypeface(getTextTypeface());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEditingExisting(EditPosterActivity.this, false);
                dialog.dismiss();
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autoEdit.getText().toString().trim().length() > 0) {
                    String textDialog = autoEdit.getText().toString().replace("\n", " ");

                    TextInfo textStickerInfo = new TextInfo();
                    boolean selected = isBorderSelected(EditPosterActivity.this);

                    textStickerInfo.setTEXT(textDialog);

                    // Editing: style and geometry are copied from the old item, so only the words
                    // change. Without an old item, the defaults for new text are used.
                    if (selected) {

                        try {

                            if (info != null) {
                                textStickerInfo.setFONT_NAME(info.getFONT_NAME());
                                textStickerInfo.setTEXT_COLOR(info.getTEXT_COLOR());
                                textStickerInfo.setTEXT_ALPHA(info.getTEXT_ALPHA());
                                textStickerInfo.setSHADOW_COLOR(info.getSHADOW_COLOR());
                                textStickerInfo.setSHADOW_PROG(info.getSHADOW_PROG());
                                textStickerInfo.setBG_COLOR(info.getBG_COLOR());
                                textStickerInfo.setBG_DRAWABLE(info.getBG_DRAWABLE());
                                textStickerInfo.setBG_ALPHA(info.getBG_ALPHA());
                                textStickerInfo.setROTATION(info.getROTATION());
                                textStickerInfo.setFIELD_TWO("");
                                textStickerInfo.setPOS_X(info.getPOS_X());
                                textStickerInfo.setPOS_Y(info.getPOS_Y());
                                textStickerInfo.setWIDTH(info.getWIDTH());
                                textStickerInfo.setHEIGHT(info.getHEIGHT());

                            } else {
                                textStickerInfo.setFONT_NAME(fontName);
                                textStickerInfo.setTEXT_COLOR(Color.BLACK);
                                textStickerInfo.setTEXT_ALPHA(100);
                                textStickerInfo.setSHADOW_COLOR(Color.BLACK);
                                textStickerInfo.setSHADOW_PROG(0);
                                textStickerInfo.setBG_COLOR(Color.BLACK);
                                textStickerInfo.setBG_DRAWABLE("0");
                                textStickerInfo.setBG_ALPHA(0);
                                textStickerInfo.setROTATION(0);
                                textStickerInfo.setFIELD_TWO("");
                                // Defaults: black, opaque, no shadow or background, in a 200 dp
                                // box centred on the container; for example, 540 - 300 = 240 on a
                                // 1080 px container at density 3.
                                textStickerInfo.setPOS_X(stickerContainer.getWidth() / 2 - ImageUtils.dpToPx(EditPosterActivity.this, 100));
                                textStickerInfo.setPOS_Y(stickerContainer.getHeight() / 2 - ImageUtils.dpToPx(EditPosterActivity.this, 100));
                                textStickerInfo.setWIDTH(ImageUtils.dpToPx(EditPosterActivity.this, 200));
                                textStickerInfo.setHEIGHT(ImageUtils.dpToPx(EditPosterActivity.this, 200));
                            }

                        } catch (NullPointerException e) {

                            e.printStackTrace();
                            textStickerInfo.setFONT_NAME(fontName);
                            textStickerInfo.setTEXT_COLOR(Color.BLACK);
                            textStickerInfo.setTEXT_ALPHA(100);
                            textStickerInfo.setSHADOW_COLOR(Color.BLACK);
                            textStickerInfo.setSHADOW_PROG(0);
                            textStickerInfo.setBG_COLOR(Color.BLACK);
                            textStickerInfo.setBG_DRAWABLE("0");
                            textStickerInfo.setBG_ALPHA(0);
                            textStickerInfo.setROTATION(0);
                            textStickerInfo.setFIELD_TWO("");
                            textStickerInfo.setPOS_X(stickerContainer.getWidth() / 2 - ImageUtils.dpToPx(EditPosterActivity.this, 100));
                            textStickerInfo.setPOS_Y(stickerContainer.getHeight() / 2 - ImageUtils.dpToPx(EditPosterActivity.this, 100));
                            textStickerInfo.setWIDTH(ImageUtils.dpToPx(EditPosterActivity.this, 200));
                            textStickerInfo.setHEIGHT(ImageUtils.dpToPx(EditPosterActivity.this, 200));

                        }

                        int getCount = stickerContainer.getChildCount();
                        // Every selected text receives the new info, and then editingExisting is
                        // cleared.
                        for (int i = 0; i < getCount; i++) {

                            View mv = stickerContainer.getChildAt(i);

                            if (mv instanceof BorderedStickerView) {
                                BorderedStickerView stickerView = (BorderedStickerView) mv;
                                if (stickerView.getBorderVisibility()) {
                                    stickerView.setTextInfo(textStickerInfo, false);
                                    stickerView.setBorderVisibility(true);
                                    setEditingExisting(EditPosterActivity.this, false);

                                }

                            }

                        }
                    } else {

                        textStickerInfo.setFONT_NAME(fontName);
                        textStickerInfo.setTEXT_COLOR(Color.BLACK);
                        textStickerInfo.setTEXT_ALPHA(100);
                        textStickerInfo.setSHADOW_COLOR(Color.BLACK);
                        textStickerInfo.setSHADOW_PROG(0);
                        textStickerInfo.setBG_COLOR(Color.BLACK);
                        textStickerInfo.setBG_DRAWABLE("0");
                        textStickerInfo.setBG_ALPHA(0);
                        textStickerInfo.setROTATION(0);
                        textStickerInfo.setFIELD_TWO("");
                        textStickerInfo.setPOS_X(stickerContainer.getWidth() / 2 - ImageUtils.dpToPx(EditPosterActivity.this, 100));
                        textStickerInfo.setPOS_Y(stickerContainer.getHeight() / 2 - ImageUtils.dpToPx(EditPosterActivity.this, 100));
                        textStickerInfo.setWIDTH(ImageUtils.dpToPx(EditPosterActivity.this, 200));
                        textStickerInfo.setHEIGHT(ImageUtils.dpToPx(EditPosterActivity.this, 200));

                        try {

                            // The sliders are reset to the new text's values: text alpha 100,
                            // shadow 0, background alpha 255.
                            seekBar.setProgress(100);
                            getShadowSeekBar(EditPosterActivity.this).setProgress(0);
                            getAlphaSeekBar(EditPosterActivity.this).setProgress(255);

                            // The new text is added on top of the stack, selected, and wired to
                            // the colour-pick callback.
                            final BorderedStickerView stickerView = new BorderedStickerView(EditPosterActivity.this, false);
                            stickerContainer.addView(stickerView);
                            stickerView.setTextInfo(textStickerInfo, false);
                            stickerView.setId(ViewIdGenerator.generateViewId());
                            stickerView.setOnColorPickListener(EditPosterActivity.this);
                            stickerView.setBorderVisibility(true);

                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }


                    }
                    if (optionsPanel.getVisibility() == View.GONE) {
                        optionsPanel.setVisibility(View.VISIBLE);
                        optionsPanel.startAnimation(accessAnimationUp(EditPosterActivity.this));
                    }
                    addCurrentTemplate();
                    dialog.dismiss();

                } else {
                    Toast.makeText(EditPosterActivity.this, "Please enter text here.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles returns from the camera, the pickers, UCrop, the text editor (808) and code 4.
        // Most of the work happens only on RESULT_OK; a cancelled 808 just clears editingExisting.
        if (resultCode == RESULT_OK) {

            arrangePanel.setVisibility(View.GONE);

            // Without data, only the camera, code 4 and 808 go on, since the camera writes to
            // photoFile. Any other empty result shows a pick-an-image message.
            if (data != null || requestCode == REQUEST_TAKE_PHOTO || requestCode == 4 || requestCode == 808) {
                Bundle bundle = null;
                // Text from the editor screen arrives as bundle extras X, Y, wi, he, text and the
                // style keys, each read with a default.
                if (requestCode == 808) {
                    bundle = data.getExtras();

                    TextInfo textStickerInfo = new TextInfo();

                    textStickerInfo.setPOS_X(bundle.getFloat("X", 0));
                    textStickerInfo.setPOS_Y(bundle.getFloat("Y", 0));
                    textStickerInfo.setWIDTH(bundle.getInt("wi", ImageUtils.dpToPx(this, 200)));
                    textStickerInfo.setHEIGHT(bundle.getInt("he", ImageUtils.dpToPx(this, 200)));
                    textStickerInfo.setTEXT(bundle.getString("text", ""));
                    textStickerInfo.setFONT_NAME(bundle.getString("fontName", ""));
                    textStickerInfo.setTEXT_COLOR(bundle.getInt("tColor", Color.parseColor("#4149b6")));
                    textStickerInfo.setTEXT_ALPHA(bundle.getInt("tAlpha", 100));
                    textStickerInfo.setSHADOW_COLOR(bundle.getInt("shadowColor", Color.parseColor("#7641b6")));
                    textStickerInfo.setSHADOW_PROG(bundle.getInt("shadowProg", 5));
                    textStickerInfo.setBG_COLOR(bundle.getInt("bgColor", 0));
                    textStickerInfo.setBG_DRAWABLE(bundle.getString("bgDrawable", "0"));
                    textStickerInfo.setBG_ALPHA(bundle.getInt("bgAlpha", 255));
                    textStickerInfo.setROTATION(bundle.getFloat("rotation", 0));
                    textStickerInfo.setFIELD_TWO(bundle.getString("field_two", ""));

                    fontName = bundle.getString("fontName", "");
                    textColor2 = bundle.getInt("tColor", Color.parseColor("#4149b6"));
                    textColor = bundle.getInt("shadowColor", Color.parseColor("#7641b6"));
                    shadowProgress = bundle.getInt("shadowProg", 0);
                    textAlpha2 = bundle.getInt("tAlpha", 100);
                    bgDrawableName = bundle.getString("bgDrawable", "0");
                    bgAlpha = bundle.getInt("bgAlpha", 255);
                    rotation = bundle.getFloat("rotation", 0);
                    bgColor = bundle.getInt("bgColor", 0);

                    // When editing, the info of the top-most child is replaced, and that child is
                    // cast to BorderedStickerView. Otherwise a new text is added and selected.
                    if (editingExisting) {

                        ((BorderedStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1)).setTextInfo(textStickerInfo, false);
                        ((BorderedStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1)).setBorderVisibility(true);
                        editingExisting = false;

                    } else {
                        seekBar.setProgress(100);
                        shadowSeekBar.setProgress(0);
                        alphaSeekBar.setProgress(255);

                        BorderedStickerView stickerView = new BorderedStickerView(this, false);
                        stickerContainer.addView(stickerView);
                        stickerView.setTextInfo(textStickerInfo, false);
                        stickerView.setId(ViewIdGenerator.generateViewId());
                        stickerView.setOnColorPickListener(this);
                        stickerView.setBorderVisibility(true);
                    }
                    if (optionsPanel.getVisibility() == View.GONE) {
                        optionsPanel.setVisibility(View.VISIBLE);
                        optionsPanel.startAnimation(animationUp);
                    }
                }
                // Picked image: free-form crop into a new private PNG, which handleCropResult
                // turns into a sticker.
                if (requestCode == SELECT_PHOTO) {
                    try {
                        String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                        Uri destinationUri = Uri.fromFile(new File(this.getFilesDir(), destinationFileName));
                        UCrop.Options options = new UCrop.Options();
                        options.setFreeStyleCropEnabled(true);
                        UCrop.of(data.getData(), destinationUri).withOptions(options).start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Camera: crops the file the camera wrote, opened through the FileProvider Uri.
                if (requestCode == REQUEST_TAKE_PHOTO) {

                    try {
                        String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                        Uri destinationUri = Uri.fromFile(new File(this.getFilesDir(), destinationFileName));
                        UCrop.Options options = new UCrop.Options();
                        options.setFreeStyleCropEnabled(true);
                        UCrop.of(FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", photoFile), destinationUri).withOptions(options).start(this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Gallery content: decoded at canvas size, centre-cropped and made the background
                // directly, with the same state reset as setBlankCanvas.
                if (requestCode == SELECT_GALLERY) {

                    try {
                        if (backgroundLayout.getVisibility() == View.VISIBLE) {
                            backgroundLayout.startAnimation(animationDown);
                            backgroundLayout.setVisibility(View.GONE);
                        }

                        canvasWidth2 = posterImage.getWidth();
                        canvasHeight = posterImage.getHeight();

                        Bitmap selectedImage = AllConstants.getBitmapFromUri(this, data.getData(), canvasWidth2, canvasHeight);
                        Bitmap croppedBitmap = ImageUtils.scaleCenterCrop(selectedImage, ((int) (canvasHeight)), ((int) (canvasWidth2)));
                        AllConstants.bitmap = croppedBitmap;
                        hasChanges = false;
                        canvasSize = "1";
                        profileType = "Temp_Path";
                        backgroundPath = "";
                        setCanvasBitmap(croppedBitmap, "nonCreated");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The crop result comes back under UCrop's own request code.
                if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                    handleCropResult(data);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }


                if (requestCode == 4) {

                    initFromIntent(bundle, data);

                }

            } else {

                new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog).setMessage(AllConstants.getSpannableString(this, Typeface.DEFAULT, R.string.picUpImg)).setPositiveButton(AllConstants.getSpannableString(this, Typeface.DEFAULT, R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
            }

        } else if (requestCode == 808) {
            // A cancelled text edit must not leave the next Add in replace mode.
            editingExisting = false;

        }

    }

    /**
     * Back closes the innermost open thing, in this order: a picker fragment, the bottom frame,
     * the text panel, the add panel, the sticker panel, the effect panel, the background panel,
     * the side panel. With a tool panel open but its bar hidden, or with nothing open, it asks
     * before leaving.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (bottomFrame.getVisibility() == View.VISIBLE) {
                clearFrameContainer();
            } else {
                // With the text panel open, Back closes it only when the font panel is visible;
                // otherwise the exit dialog opens.
                if (optionsPanel.getVisibility() == View.VISIBLE) {
                    if (fontPanelLayout.getVisibility() == View.VISIBLE) {
                        hideTextScrollView();
                        hideSidePanel();
                        return;
                    }
                    showExitDialog();
                    return;
                }
                if (addPanel.getVisibility() == View.VISIBLE) {
                    addPanel.setVisibility(View.GONE);
                    addStickerLayout.setBackgroundResource(R.drawable.trans);
                    layControlsButton.setVisibility(View.VISIBLE);
                    return;
                }
                if (arrangePanel.getVisibility() == View.VISIBLE) {
                    if (bottomBar.getVisibility() == View.VISIBLE) {
                        hideStickerPanel();
                        hideSidePanel();
                        return;
                    }
                    showExitDialog();
                    return;
                }
                if (effectPanel.getVisibility() == View.VISIBLE) {
                    effectPanel.startAnimation(animationDown);
                    effectPanel.setVisibility(View.GONE);
                    return;
                }
                if (backgroundLayout.getVisibility() == View.VISIBLE) {
                    backgroundLayout.startAnimation(animationDown);
                    backgroundLayout.setVisibility(View.GONE);
                    return;
                }
                if (containerLayout.getVisibility() == View.VISIBLE) {
                    containerLayout.animate()
                            .translationX(-containerLayout.getRight())
                            .setDuration(200)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            containerLayout.setVisibility(View.GONE);
                            layControlsButton.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                } else {
                    showExitDialog();
                }
            }
        }
    }

    /**
     * Central click handler; it dispatches on the view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Side panel toggle. It clears the selection and the tool panels, then either
            // refreshes the layer list and slides the panel in, or slides the panel out and hides
            // it after the 200 ms animation.
            case R.id.btn_layControls:
                hideSidePanel();
                clearStickerBorders();
                if (optionsPanel.getVisibility() == View.VISIBLE) {
                    optionsPanel.startAnimation(animationDown);
                    optionsPanel.setVisibility(View.GONE);
                }

                if (arrangePanel.getVisibility() == View.VISIBLE) {
                    arrangePanel.startAnimation(animationDown);
                    arrangePanel.setVisibility(View.GONE);
                }

                if (containerLayout.getVisibility() == View.GONE) {
                    layControlsButton.setVisibility(View.GONE);
                    editorFragment.refreshLayers();
                    containerLayout.setVisibility(View.VISIBLE);
                    containerLayout.animate()
                            .translationX(containerLayout.getLeft())
                            .setDuration(200)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();
                } else {
                    containerLayout.setVisibility(View.VISIBLE);
                    containerLayout.animate()
                            .translationX(-containerLayout.getRight())
                            .setDuration(200)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            containerLayout.setVisibility(View.GONE);
                            layControlsButton.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }

                break;

            case R.id.btn_bckprass:
                hideSidePanel();
                onBackPressed();
                break;
            // Done: closes every panel and deselects, so no borders appear in the capture, grabs
            // the canvas into cachedBitmap and opens the save dialog.
            case R.id.btn_done:

                hideSidePanel();
                hideEditPanels();

                effectPanel.setVisibility(View.GONE);
                arrangePanel.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                optionsPanel.setVisibility(View.GONE);
                addPanel.setVisibility(View.GONE);

                clearStickerBorders();

                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.startAnimation(animationDown);
                    bottomBar.setVisibility(View.GONE);
                }

                if (optionsPanel.getVisibility() == View.VISIBLE) {
                    optionsPanel.startAnimation(animationDown);
                    optionsPanel.setVisibility(View.GONE);
                }

                if (arrangePanel.getVisibility() == View.VISIBLE) {
                    arrangePanel.startAnimation(animationDown);
                    arrangePanel.setVisibility(View.GONE);
                }
                redoButton.setVisibility(View.GONE);
                cachedBitmap = viewToBitmap(canvasContainer);
                showSaveDialog();
                break;

            // Add text: clears the panels and the selection, then opens an empty text dialog.
            case R.id.add_text:
                hideSidePanel();
                clearStickerBorders();
                hideEditPanels();
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.startAnimation(animationDown);
                    bottomBar.setVisibility(View.GONE);
                }

                effectPanel.setVisibility(View.GONE);
                arrangePanel.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                optionsPanel.setVisibility(View.GONE);
                addPanel.setVisibility(View.GONE);
                doNothing();
                statusText.setTextColor(getResources().getColor(R.color.color_icon));
                showTextDialog(null);
                break;

            // Add sticker: shows the sticker picker panel in place of the bottom bar.
            case R.id.add_sticker:
                hideSidePanel();
                clearStickerBorders();
                hideEditPanels();

                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.startAnimation(animationDown);
                    bottomBar.setVisibility(View.GONE);
                    addPanel.setVisibility(View.GONE);
                }

                if (addPanel.getVisibility() == View.GONE) {
                    addPanel.setVisibility(View.VISIBLE);
                }
                effectPanel.setVisibility(View.GONE);
                arrangePanel.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                optionsPanel.setVisibility(View.GONE);
                doNothing();
                stickerButton.setTextColor(getResources().getColor(R.color.color_icon));

                break;

            // Image: closes everything and lets the user choose between gallery and camera.
            case R.id.select_artwork:
                hideSidePanel();
                clearStickerBorders();
                hideEditPanels();

                effectPanel.setVisibility(View.GONE);
                arrangePanel.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                optionsPanel.setVisibility(View.GONE);
                addPanel.setVisibility(View.GONE);
                showImagePickerDialog();
                doNothing();
                artworkButton.setTextColor(getResources().getColor(R.color.color_icon));
                break;


            // Background: toggles the background panel.
            case R.id.select_backgnd:
                hideEditPanels();
                if (backgroundLayout.getVisibility() == View.VISIBLE) {
                    backgroundLayout.setVisibility(View.GONE);
                    backgroundLayout.startAnimation(animationDown);
                } else {
                    backgroundLayout.setVisibility(View.VISIBLE);
                    backgroundLayout.startAnimation(animationUp);
                }

                effectPanel.setVisibility(View.GONE);
                arrangePanel.setVisibility(View.GONE);
                optionsPanel.setVisibility(View.GONE);
                addPanel.setVisibility(View.GONE);
                doNothing();
                backgroundButton.setTextColor(getResources().getColor(R.color.color_icon));
                break;

            // Effects: toggles the effect panel.
            case R.id.select_effect:
                hideSidePanel();
                clearStickerBorders();
                hideEditPanels();

                if (effectPanel.getVisibility() == View.VISIBLE) {
                    effectPanel.setVisibility(View.GONE);
                    effectPanel.startAnimation(animationDown);
                } else {
                    effectPanel.setVisibility(View.VISIBLE);
                    effectPanel.startAnimation(animationUp);
                }

                arrangePanel.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                optionsPanel.setVisibility(View.GONE);
                addPanel.setVisibility(View.GONE);
                doNothing();
                effectButton.setTextColor(getResources().getColor(R.color.color_icon));

                break;

            case R.id.btn_undo:
                undo();
                break;
            case R.id.btn_redo:
                redo();

                break;

            // A tap on empty canvas closes the panels and deselects.
            case R.id.center_rel:
            case R.id.lay_remove:
                effectPanel.setVisibility(View.GONE);
                arrangePanel.setVisibility(View.GONE);
                redoButton.setVisibility(View.GONE);
                addPanel.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                clearStickerBorders();
                break;

            case R.id.btn_up_down_effect:
                effectPanel.setVisibility(View.GONE);
                break;

            // The arrow buttons on the sticker and text panels close those panels and re-position
            // the canvas.
            case R.id.btn_up_down:
                hideSidePanel();
                arrangePanel.requestLayout();
                arrangePanel.postInvalidate();
                hideStickerPanel();
                break;

            case R.id.btn_up_down1:
                hideSidePanel();
                optionsPanel.requestLayout();
                optionsPanel.postInvalidate();
                hideTextScrollView();
                break;

            // Scrolls the canvas back by the offset the scroll helpers last applied.
            case R.id.btn_bck1:
                editScrollView.smoothScrollTo(0, scrollOffset);
                break;

            case R.id.lay_edit:
                openSelectedTextEditor();
                break;

            // Text sub-tabs: exactly one of the seven sub-panels is shown and its label
            // highlighted.
            case R.id.lay_colors_control:
                colorLayout3.setVisibility(View.GONE);
                fontsSpacingLayout.setVisibility(View.GONE);
                curvePanel.setVisibility(View.GONE);
                bottomBar2.setVisibility(View.VISIBLE);
                shadowControlsPanel.setVisibility(View.GONE);
                backgroundControlsPanel.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.GONE);
                selectColorsTab();
                break;

            case R.id.lay_controls_control:
                colorLayout3.setVisibility(View.GONE);
                fontsSpacingLayout.setVisibility(View.GONE);
                curvePanel.setVisibility(View.GONE);
                bottomBar2.setVisibility(View.GONE);
                shadowControlsPanel.setVisibility(View.GONE);
                backgroundControlsPanel.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.VISIBLE);
                selectShapeTab();
                break;

            case R.id.lay_fonts_control:
                colorLayout3.setVisibility(View.VISIBLE);
                fontsSpacingLayout.setVisibility(View.GONE);
                curvePanel.setVisibility(View.GONE);
                bottomBar2.setVisibility(View.GONE);
                shadowControlsPanel.setVisibility(View.GONE);
                backgroundControlsPanel.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.GONE);
                selectFontTab();
                break;

            case R.id.lay_fonts_style:
                fontsSpacingLayout.setVisibility(View.GONE);
                curvePanel.setVisibility(View.GONE);
                colorLayout3.setVisibility(View.GONE);
                bottomBar2.setVisibility(View.GONE);
                shadowControlsPanel.setVisibility(View.GONE);
                backgroundControlsPanel.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.GONE);
                selectColorTab();
                break;

            case R.id.lay_fonts_Spacing:
                fontsSpacingLayout.setVisibility(View.VISIBLE);
                curvePanel.setVisibility(View.GONE);
                colorLayout3.setVisibility(View.GONE);
                bottomBar2.setVisibility(View.GONE);
                shadowControlsPanel.setVisibility(View.GONE);
                backgroundControlsPanel.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.GONE);
                selectEffectTab();
                break;

            case R.id.lay_fonts_Curve:
                fontsSpacingLayout.setVisibility(View.GONE);
                curvePanel.setVisibility(View.VISIBLE);
                colorLayout3.setVisibility(View.GONE);
                bottomBar2.setVisibility(View.GONE);
                shadowControlsPanel.setVisibility(View.GONE);
                backgroundControlsPanel.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.GONE);
                selectOpacityTab();
                break;

            case R.id.lay_backgnd_control:
                colorLayout3.setVisibility(View.GONE);
                fontsSpacingLayout.setVisibility(View.GONE);
                curvePanel.setVisibility(View.GONE);
                bottomBar2.setVisibility(View.GONE);
                shadowControlsPanel.setVisibility(View.GONE);
                backgroundControlsPanel.setVisibility(View.VISIBLE);
                bottomLayout2.setVisibility(View.GONE);
                selectStickerTab();
                break;

            case R.id.lay_shadow_control:
                colorLayout3.setVisibility(View.GONE);
                fontsSpacingLayout.setVisibility(View.GONE);
                curvePanel.setVisibility(View.GONE);
                bottomBar2.setVisibility(View.GONE);
                shadowControlsPanel.setVisibility(View.VISIBLE);
                backgroundControlsPanel.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.GONE);
                selectTextTab();
                break;

            case R.id.lay_dupliText: {
                // Only the views present before duplicating are visited
                int textCount = stickerContainer.getChildCount();
                // Each selected text is copied onto the top of the stack. After
                // clearStickerBorders, the copy ends up as the only selected item.
                for (int i = 0; i < textCount; i++) {
                    View v = stickerContainer.getChildAt(i);
                    if (v instanceof BorderedStickerView) {
                        BorderedStickerView textView = (BorderedStickerView) v;
                        if (textView.getBorderVisibility()) {
                            BorderedStickerView copyView = new BorderedStickerView(this, false);
                            stickerContainer.addView(copyView);
                            clearStickerBorders();
                            copyView.setTextInfo(textView.getTextInfo(), false);
                            copyView.setId(ViewIdGenerator.generateViewId());
                            copyView.setOnTouchCallbackListener(this);
                            copyView.setBorderVisibility(true);
                        }
                    }
                }
                break;
            }

            // Sticker panel tabs: the opacity panel or the colour panel, with the labels
            // recoloured to match.
            case R.id.lay_colorOpacity:
                bottomBarLayout.setVisibility(View.VISIBLE);
                stickerColorPanel.setVisibility(View.GONE);
                colorTab.setTextColor(getResources().getColor(R.color.titlecolorbtn));
                colorOpacityText.setTextColor(getResources().getColor(R.color.crop_selected_color));
                break;

            case R.id.lay_controlStkr:
                bottomBarLayout.setVisibility(View.GONE);
                stickerColorPanel.setVisibility(View.VISIBLE);
                colorTab.setTextColor(getResources().getColor(R.color.crop_selected_color));
                colorOpacityText.setTextColor(getResources().getColor(R.color.titlecolorbtn));
                break;

            case R.id.lay_dupliStkr: {
                // Only the views present before duplicating are visited
                int stickerCount = stickerContainer.getChildCount();
                // Each selected sticker is copied with the same component info and placed on top
                // as the new selection.
                for (int i = 0; i < stickerCount; i++) {
                    View v = stickerContainer.getChildAt(i);
                    if (v instanceof StickerView) {
                        if (((StickerView) v).getBorderVisibility()) {
                            StickerView stickerView = new StickerView(this);
                            stickerView.setComponentInfo(((StickerView) v).getComponentInfo());
                            stickerView.setId(ViewIdGenerator.generateViewId());
                            stickerView.setMainLayoutWH(canvasContainer.getWidth(), canvasContainer.getHeight());
                            stickerContainer.addView(stickerView);
                            clearStickerBorders();
                            stickerView.setOnTouchCallbackListener(this);
                            stickerView.setBorderVisibility(true);
                        }
                    }
                }

                break;
            }
            // Full-range colour dialogs for the text colour, the shadow colour and the text
            // background.
            case R.id.btnEditControlColor:
                showTextColorPicker(false);
                break;

            case R.id.btnEditControlShadowColor:
                showStyleColorPicker(false);
                break;

            case R.id.btnEditControlBg:
                showOpacityColorPicker(false);
                break;


            // The font style buttons act on every selected text.
            case R.id.btnCapitalFont:
                toggleCaps();
                break;
            case R.id.btnUnderlineFont:
                toggleUnderline();
                break;
            case R.id.btnAlignMentFont:
                alignTextLeft();
                break;
            case R.id.btnBoldFont:
                toggleBold();
                break;
            case R.id.btnCenterFont:
                alignTextCenter();
                break;
            case R.id.btnItalicFont:
                toggleItalic();
                break;

            case R.id.btnRightFont:
                alignTextRight();
                break;

            // The shadow arrows move the shadow by 4 per tap in the matching direction.
            case R.id.btnShadowLeft:
                decreaseShadowHorizontal();
                break;
            case R.id.btnShadowRight:
                increaseShadowHorizontal();
                break;
            case R.id.btnShadowTop:
                decreaseShadowVertical();
                break;
            case R.id.btnShadowBottom:
                increaseShadowVertical();
                break;

            // btnImgBackground picks a background image and btnColorBackgroundPic makes a plain
            // colour background. Both camera buttons take a photo that is cropped into a sticker.
            case R.id.btnImgBackground:
                requestImageChooserPermission();
                break;

            case R.id.btnColorBackgroundPic:
                openColorPicker(false);
                break;

            case R.id.btnTakePicture:
                requestCameraPermission();
                break;
            // The effect and filter tabs swap which of their two layouts is visible.
            case R.id.btnLayoutEffect:
                effectTextLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                filterTextLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                effectViewLayout.setVisibility(View.VISIBLE);
                filterViewLayout.setVisibility(View.GONE);
                break;

            case R.id.btnLayoutFilter:
                effectTextLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
                filterTextLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
                effectViewLayout.setVisibility(View.GONE);
                filterViewLayout.setVisibility(View.VISIBLE);
                break;


            case R.id.btnImgCameraSticker:
                requestCameraPermission();
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the editor: full-screen window, event bus registration, an optional banner, view
        // binding, then the starting data from the intent. The canvas size is known only after
        // layout, so loading starts from a one-time global layout listener.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_create_poster);
        PosterApplication.getInstance().eventBus.register(this);
        preferences = new PreferenceClass(getApplicationContext());
        adContainer = findViewById(R.id.rl_ad);
        // A banner is loaded only for users without a subscription who are online, and only when
        // an ad configuration exists.
        if (!Configure.loadBoolSubcribe(this)) {
            if (NetworkState.isOnline()) {
                if (!Configure.loadBoolSubcribe(this)) {
                    if (AllConstants.advertise != null) {
                        ShowBanerAd.loadBannerAd(this, adContainer);
                    }
                }
            }
        }

        // initViews2 binds the tab labels before initViews wires the rest.
        initViews2();
        initViews();


        activityRef = this;
        instance = this;
        bitmapOptions.inScaled = false;

        // Provisional canvas size from the display: full width, and height minus 104 dp for the
        // bars. It is replaced with the measured size after layout.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        canvasWidth2 = displayMetrics.widthPixels;
        canvasHeight = (displayMetrics.heightPixels - ImageUtils.dpToPx(this, 104));
        boldTypeface2 = AllConstants.getHeaderTypeface(this);
        ((TextView) findViewById(R.id.txtheader)).setTypeface(getDefaultTypeface());


        // catId both selects the launch mode and seeds currentTemplateIndex; pos_id is only a
        // fallback for panelState.
        catId = getIntent().getIntExtra("catId", 0);
        currentTemplateIndex = getIntent().getIntExtra("catId", 0);
        panelState = getIntent().getIntExtra("pos_id", 0);

        // Server template: the first PosterCo supplies the background image path (used as tempPath
        // and frameName), the post id (used as panelState and templateId2) and the ratio. The
        // texts and stickers arrive as parcelable lists.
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
            // User frame: either ratio, position, profile and hex extras, or "cropImg", which
            // means a 3:4 canvas over the image already in AllConstants.bitmap.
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
            // Local template: Temp_Type picks the database type (MY_TEMP gives USER, FREE_TEMP
            // gives FREESTYLE, and so on), and position picks one template, whose ratio sizes the
            // canvas. An unknown type leaves the list empty.
            Bundle intentData = getIntent().getExtras();
            tempType = intentData.getString("Temp_Type");

            TemplateDatabase db = TemplateDatabase.getInstance(getApplicationContext());
            if (tempType.equals("MY_TEMP")) {
                templates = db.getTemplatesByType("USER");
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

        // The canvas frame takes the poster ratio as its dimension ratio and is pinned to the top,
        // start and bottom of the artwork container.
        ConstraintSet set = new ConstraintSet();
        set.clone(artworkContainer);
        set.setDimensionRatio(bgPanelLayout.getId(), ratio);
        set.connect(bgPanelLayout.getId(), ConstraintSet.TOP, artworkContainer.getId(), ConstraintSet.TOP, 0);
        set.connect(bgPanelLayout.getId(), ConstraintSet.START, artworkContainer.getId(), ConstraintSet.START, 0);
        set.connect(bgPanelLayout.getId(), ConstraintSet.BOTTOM, artworkContainer.getId(), ConstraintSet.BOTTOM, 0);
        set.applyTo(artworkContainer);

        ViewTreeObserver viewTreeObserver = bgPanelLayout.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            // Runs once: it removes itself first, then reads bgPanelLayout's measured size as both
            // the on-screen canvas and the starting output size. Loading starts only after that,
            // because every loader scales to this size.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    getBgPanelLayout(EditPosterActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    bottomLayout.invalidate();
                    canvasWidth2 = getBgPanelLayout(EditPosterActivity.this).getWidth();
                    canvasHeight = getBgPanelLayout(EditPosterActivity.this).getHeight();
                    designWidth = (int) EditPosterActivity.this.canvasWidth2;
                    designHeight = (int) EditPosterActivity.this.canvasHeight;

                    // Server template: blocking dialog, then the background through
                    // loadPosterFromFile as "created", which rebuilds the items and later closes
                    // the dialog.
                    if (catId != 0) {
                        loadingDialog = new ProgressDialog(EditPosterActivity.this);
                        loadingDialog.setMessage(getResources().getString(R.string.plzwait));
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();

                        loadPosterFromFile(ratio, canvasSize, profileType, "created");
                    } else if (getIntent().getBooleanExtra("loadUserFrame", false)) {
                        // User frame: background from a file or URL, or from the cropped bitmap,
                        // followed by the base undo snapshot.
                        if (!getIntent().getExtras().getString("ratio").equals("cropImg")) {
                            loadBackgroundImage(ratio, canvasSize, profileType, "nonCreated");
                        } else if (getIntent().getExtras().getString("ratio").equals("cropImg")) {
                            setCanvasBitmap(ImageUtils.resizeBitmap(AllConstants.bitmap, (int) canvasWidth2, (int) canvasHeight), "nonCreated");
                        }
                        addCurrentTemplate();
                    } else {
                        // Local template: LoadPosterTask is posted to the view's queue, so it
                        // starts after the current layout pass.
                        final int templatePosition = getIntent().getIntExtra("position", 0);
                        accessOverlayLayout(EditPosterActivity.this).post(new Runnable() {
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
        // The palette is parsed once for all four rows. The two colour rows start from the default
        // text and sticker colours; the shadow and background rows start from index 5, black.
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
        // The selected colours go through the same apply methods the pickers use, so only selected
        // items are affected.
        applyColorToSelected(selectedColor);
        applyColorToSelected(selectedColor3);
        applyShadowColor(selectedColor4);
        setTextBackgroundColor(selectedColor5);
        // Both colour rows route to applyColorToSelected, which colours selected text and stickers
        // alike.
        secondColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                accessApplyTextColor(EditPosterActivity.this, c);
            }
        });
        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                accessApplyTextColor(EditPosterActivity.this, c);
            }
        });
        shadowColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                accessApplyShadowColor(EditPosterActivity.this, c);
            }
        });
        backgroundColorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int c) {
                accessApplyBackgroundColor(EditPosterActivity.this, c);
            }
        });
        // These views are bound only here, after initViews, so any code that uses them must run
        // after onCreate reaches this point.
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

        // The scroll view starts full width, wrap content, centred: the same resting layout that
        // adjustEditScrollPosition restores.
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

        // Two sets of arrows, image views and image buttons, map left, up, right and down to decX,
        // decY, incrX and incrY on the selected items.
        leftJoystick.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                moveSelectedView("decX");
            }
        }));


        upJoystick.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                moveSelectedView("decY");
            }
        }));


        rightJoystick.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                moveSelectedView("incrX");
            }
        }));


        downJoystick.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                moveSelectedView("incrY");
            }
        }));


        leftJst.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                moveSelectedView("decX");
            }
        }));


        rightJst.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                moveSelectedView("incrX");
            }
        }));

        upJst.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {
                moveSelectedView("decY");
            }
        }));

        downJst.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesView, new View.OnClickListener() {
            public void onClick(View view) {

                moveSelectedView("incrY");
            }
        }));

        // The save layer starts at the provisional design size of 720 by 960, because the layout
        // listener has not run yet; showSaveDialog resizes it later.
        backgroundImageLayer = (RelativeLayout) findViewById(R.id.rl_save);
        backgroundImageLayer.getLayoutParams().width = designWidth;
        backgroundImageLayer.getLayoutParams().height = designHeight;
        contentLayout = (RelativeLayout) findViewById(R.id.rl_st_save);
        backgroundImage = (ImageView) findViewById(R.id.img_bg_save);
        overlayImageView = (ImageView) findViewById(R.id.save_trans_img);
        // Single wait dialog for saves, not cancellable, shown by prepareSave.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.plzwait));
        progressDialog.setCancelable(false);
        handler = new Handler();
        // Follows a dragged item: every run adjusts the scroll view for it and reposts itself, so
        // it keeps running until it is removed from the handler.
        scrollFollowRunnable = new Runnable() {

            @Override
            public void run() {

                if (editScrollView != null) {

                    removeScrollViewPosition(getOverlayView(EditPosterActivity.this));
                }

                getUiHandler(EditPosterActivity.this).postDelayed(this, getScrollFollowDelay(EditPosterActivity.this));
            }
        };

    }

    @Override
    public void onDelete() {

        // Delete on an item: closes the panels, hides the guides, removes the selected children
        // and records a snapshot.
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
                if (((StickerView) child).getBorderVisibility()) {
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
        // Releases the bitmaps and the Glide caches when the editor goes away.
        super.onDestroy();
        recycleBitmaps();
    }

    @Override
    public void onRotateUp(View mView) {
        // Touch callbacks from the items: down events select an item, move events hide the panels,
        // and up events show them again.
        showPanelsForView(mView);
    }

    @Override
    public void onScaleDown(View mView) {
        selectView(mView, "viewboder");
    }

    @Override
    public void onRotateDown(View mView) {
        selectView(mView, "viewboder");
    }

    @Override
    public void onRotateMove(View mView) {
        hidePanelsForView(mView);
    }

    @Override
    public void onScaleMove(View mView) {
        hidePanelsForView(mView);
    }

    @Override
    public void onScaleUp(View mView) {
        showPanelsForView(mView);
    }

    @Override
    public void onTouchDown(final View mView) {
        // Selects the item. If isTouchDown is already set, it also posts the scroll-follow
        // runnable after the sticker panel's layout.
        selectView(mView, "hideboder");
        if (isTouchDown) {
            arrangePanel.post(new Runnable() {
                @Override
                public void run() {
                    setTouchDown(EditPosterActivity.this, true);
                    getUiHandler(EditPosterActivity.this).post(getScrollFollowRunnable(EditPosterActivity.this));
                }
            });
        }

    }

    @Override
    public void onTouchMove(View mView) {

        hidePanelsForView(mView);

    }

    @Override
    public void onTouchUp(View mView) {
        // End of a drag: clear the flag, stop following, and reopen the item's panel.
        isTouchDown = false;
        handler.removeCallbacks(scrollFollowRunnable);
        showPanelsForView(mView);

    }

    @Override
    public void onTouchMoveUpClick(View mView) {
        // A completed move adds an undo snapshot.
        addCurrentTemplate();
    }

    /**
     * Rebuilds the template items after a "created" background is installed. doInBackground has
     * nothing to do, so the work happens in onPostExecute on the UI thread.
     */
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

            // Old children are removed first, so a reload never stacks two copies. Every branch
            // below starts the same BuildCanvasItemsTask with templateId2.
            stickerContainer.removeAllViews();

            if (tempPath.equals("")) {
                new BuildCanvasItemsTask().execute(new String[]{templateId2 + ""});
            } else {
                File mFolder1;
                mFolder1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Design Stickers/category1");
                if (mFolder1.exists()) {
                    File file1 = mFolder1;
                    if (file1.listFiles().length >= 7) {
                        new BuildCanvasItemsTask().execute(new String[]{templateId2 + ""});
                    } else if (new File(tempPath).exists()) {
                        new BuildCanvasItemsTask().execute(new String[]{templateId2 + ""});
                    } else {
                        new BuildCanvasItemsTask().execute(new String[]{templateId2 + ""});
                    }
                } else if (new File(tempPath).exists()) {
                    new BuildCanvasItemsTask().execute(new String[]{templateId2 + ""});
                } else {
                    new BuildCanvasItemsTask().execute(new String[]{templateId2 + ""});
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The save layer's items are cleared on every resume, so a finished export does not leave
        // its views behind.
        contentLayout.removeAllViews();

    }

    @Override
    public void onProgressChanged(SeekBar mSeekBar, int mProgressValue, boolean b) {
        int stickerCount;

        // Single slider handler keyed by seek bar id. Most cases apply the value to every selected
        // item of the matching kind.
        switch (mSeekBar.getId()) {
            case R.id.hue_seekBar:
                for (int index = 0; index < stickerContainer.getChildCount(); index++) {
                    View child = stickerContainer.getChildAt(index);
                    if (child instanceof StickerView) {
                        if (((StickerView) child).getBorderVisibility()) {
                            ((StickerView) child).setHueProg(mProgressValue);
                        }
                    }
                }
                break;
            case R.id.alpha_seekBar:
                for (int index = 0; index < stickerContainer.getChildCount(); index++) {
                    View child = stickerContainer.getChildAt(index);
                    if (child instanceof StickerView) {
                        if (((StickerView) child).getBorderVisibility()) {
                            ((StickerView) child).setAlphaProg(mProgressValue);
                        }
                    }
                }
                break;
            // Overlay opacity 0–255, remembered for the export.
            case R.id.seek:
                imageAlpha = mProgressValue;
                backgroundImageView.setImageAlpha(mProgressValue);
                break;
            // Tail slider: stores rotationAngle and hides the blurred copy.
            case R.id.seek_tailys:
                blurImageView.setVisibility(View.GONE);
                rotationAngle = mProgressValue;
                onSizeChanged(alignmentMode);
                break;
            case R.id.seekBar2:
                textAlpha = mProgressValue;
                stickerCount = stickerContainer.getChildCount();
                for (int index = 0; index < stickerCount; index++) {
                    View child = stickerContainer.getChildAt(index);
                    if (child instanceof BorderedStickerView) {
                        if (((BorderedStickerView) child).getBorderVisibility()) {
                            ((BorderedStickerView) child).setTextAlpha(mProgressValue);
                        }
                    }
                }
                break;
            case R.id.seekBar3:
                for (int index = 0; index < stickerContainer.getChildCount(); index++) {
                    View child = stickerContainer.getChildAt(index);
                    if (child instanceof BorderedStickerView) {
                        if (((BorderedStickerView) child).getBorderVisibility()) {
                            ((BorderedStickerView) child).setBgAlpha(mProgressValue);
                            bgAlpha = mProgressValue;
                        }
                    }
                }
                break;
            // Blur: 0 hides the blurred copy; any other value shows it with that alpha, so 128
            // blends it about halfway over the sharp background.
            case R.id.seek_blur:

                if (mProgressValue != 0) {
                    blurImageView.setVisibility(View.VISIBLE);
                    blurProgress = mProgressValue;
                    blurImageView.setImageAlpha(blurProgress);
                } else {
                    blurImageView.setVisibility(View.GONE);
                }
                break;
            // Integer division: progress 10 gives letter spacing 3, and progress 7 on the line
            // spacing slider gives line spacing 3.
            case R.id.seekLetterSpacing:
                letterSpacing = mProgressValue / 3;
                applyLetterSpacing();
                break;
            case R.id.seekLineSpacing:
                lineSpacing = mProgressValue / 2;
                applyLineSpacing();
                break;

            case R.id.seekShadowBlur:
                for (int index = 0; index < stickerContainer.getChildCount(); index++) {
                    View child = stickerContainer.getChildAt(index);
                    if (child instanceof BorderedStickerView) {
                        if (((BorderedStickerView) child).getBorderVisibility()) {
                            ((BorderedStickerView) child).setTextShadowOpacity(mProgressValue);
                        }
                    }
                }
                break;

            // Curve: the value is progress - 360, and results from -8 to 0 are forced to -8, so
            // 355 and 360 both give -8 while 400 gives 40.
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
                            ((BorderedStickerView) childView).applyCurve();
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

    /**
     * Sticker hue, sticker alpha and text alpha record one snapshot per completed drag, rather
     * than one per step.
     */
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

    /**
     * Keeps a dragged item from slipping above the scroll view. It maps the item's rotated bounds
     * to screen space, offset by the scroll view's top minus scrollOffset. If the top edge is
     * above the scroll view, it scrolls up by a quarter of the excess and grows the view's height;
     * if that scroll would pass 0, it resets the view instead.
     */
    public void removeScrollViewPosition(View view) {
        int yPos = 0;
        int[] editLayoutPos = new int[2];
        editScrollView.getLocationOnScreen(editLayoutPos);
        yPos = editLayoutPos[1];
        float view_width = view.getWidth();
        float view_height = view.getHeight();
        float viewX;
        float viewY;
        viewX = view.getX();
        viewY = view.getY() + yPos - scrollOffset;
        float rotation;
        boolean isText = (view instanceof StickerView) ? false : true;
        rotation = view.getRotation();
        Matrix matrix = new Matrix();
        RectF rectF = new RectF(viewX, viewY, viewX + view_width, viewY + view_height);

        float cx, cy;
        cx = viewX + (view_width / 2);
        cy = viewY + (view_height / 2);
        // Rotating about the centre and taking the mapped bounds gives the box that actually
        // contains the rotated item.
        matrix.postRotate(rotation, cx, cy);
        matrix.mapRect(rectF);
        float otherButtonPanel;

        otherButtonPanel = Math.min(rectF.top, rectF.bottom);
        // For example, with the scroll view at 200 and the item top at 120, the excess is 80, so a
        // scroll of 100 becomes 80.
        if (yPos > otherButtonPanel) {
            int topExceeding = (int) (yPos - otherButtonPanel);

            try {
                int currentScroll = (int) editScrollView.getScrollY();
                if (currentScroll > 0) {
                    int newScroll = (int) (currentScroll - topExceeding / 4);
                    if (newScroll >= 0) {
                        editScrollView.smoothScrollTo(0, newScroll);
                        int currentHeight = editScrollView.getHeight();
                        int newHeight = (int) (currentHeight + (viewY / 4));
                        editScrollView.getLayoutParams().height = newHeight;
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
    public void onPurchaseComplete(int Time) {
        // A completed purchase removes the banner.
        Log.e("edit", "===proTime==" + Time);
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Writes a bundled drawable to tempPath and then loads it as the background. The params are
     * the drawable name, the id, the image path and the canvas type.
     */
    private class SaveResourceBitmapTask extends AsyncTask<String, String, Boolean> {
        private String canvasType;
        private String stickerTag, stickerType;

        @Override
        protected Boolean doInBackground(String... params) {
            String resourceName = params[0];
            this.stickerTag = params[1];
            this.stickerType = params[2];
            this.canvasType = params[3];
            try {
                int resourceId = getResources().getIdentifier(resourceName, "drawable", getPackageName());
                Bitmap resourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                if (resourceBitmap != null) {
                    // Success means AllConstants saved the decoded bitmap to tempPath. A missing
                    // drawable decodes to null, which gives false.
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
                    bitmap = ImageUtils.getResampleImageBitmap(Uri.parse(tempPath), EditPosterActivity.this, (int) (canvasWidth2 > canvasHeight ? canvasWidth2 : canvasHeight));
                    addBackgroundSticker(stickerTag, stickerType, bitmap, canvasType);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Children are cleared after the background is set. For "created", the
                // CreatedPosterTask started by setCanvasBitmap runs after this and adds the items
                // back.
                stickerContainer.removeAllViews();
            }
        }



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


    }

    /**
     * Frees the editor's bitmaps and asks Glide and the runtime to release memory.
     * backgroundBitmap is static, so clearing it here clears it for the whole class.
     */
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

        // The finalization and GC requests are hints; the runtime may ignore them.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Lifts the canvas so the selected item stays above the open panel. It takes the rotated
     * item's bottom on screen, less any scroll, caps it at the scroll view's bottom, and compares
     * it with the top of the text panel (for text) or the bottom bar (for stickers). A small
     * overlap moves the view up by that amount; a larger one shrinks its height and records the
     * overlap in scrollOffset.
     */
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

            // The reference is 50 dp above the scroll view's top, for example 300 - 150 = 150 at
            // density 3.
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
                // Worked case with threshold 150 and panel top 1500: a bottom of 1600 gives an
                // overlap of 100, so the view moves to 300 - 150 - 100 = 50. A bottom of 1700
                // gives 200, so the height shrinks by 200 - 150 = 50 and scrollOffset grows by 50.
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
                // After layout, the view is never left above the top of the screen.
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

    /**
     * Pixels between two percentages of the canvas height: start 10 and end 35 on 1200 px give
     * 300. The second argument is an end position, not a size.
     */
    int percentRangeToHeight(float range1, float range2) {
        float height = canvasContainer.getHeight();
        float difference = range2 - range1;
        float result = (height * difference) / 100f;

        return (int) result;
    }

    /**
     * Same logic as stickerScrollView, used when the text panel closes. Stickers measure against
     * bottomBar and text against fontPanelLayout.
     */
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

    /**
     * Height range plus half again: 10 to 35 on 1200 px gives 300 + 150 = 450. The first part is
     * truncated before the half is added, so a range of 300.6 gives 450.
     */
    int percentRangeToHeightWithMargin(float start, float end) {
        float height = canvasContainer.getHeight();
        float difference = end - start;
        float margin = (height * difference) / 100f;
        return (int) ((int) margin + (margin / 2f));
    }

    /**
     * Pixels between two width percentages; for example, 10 to 35 on 1080 px gives 270.
     */
    int percentRangeToWidth(float start, float end) {
        float width = canvasContainer.getWidth();
        float difference = end - start;
        return (int) ((width * difference) / 100);
    }

    /**
     * A percentage of the canvas width; for example, 25 on 1080 px gives 270.
     */
    float percentToWidth(float percent) {
        float width = canvasContainer.getWidth();
        return (width * percent) / 100f;
    }

    /**
     * A percentage of the canvas height; for example, 50 on 1200 px gives 600.
     */
    float percentToHeight(float percent) {
        float height = canvasContainer.getHeight();

        return (height * percent) / 100f;
    }

    /**
     * Fetches one bundled sticker image to the element's STKR_PATH, then adds the sticker and
     * counts it toward loading completion.
     */
    private class SaveStickerImageTask extends AsyncTask<String, String, Boolean> {

        String stickerPath;
        Object elementInfo;

        public SaveStickerImageTask(Object element) {
            elementInfo = element;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            String name = strings[0];
            stickerPath = ((ElementInfo) elementInfo).getSTKR_PATH();
            try {
                int resourceId = getResources().getIdentifier(name, "drawable", getPackageName());
                Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                if (stickerBitmap != null) {
                    return AllConstants.saveBitmapObject(EditPosterActivity.this, stickerBitmap, stickerPath);
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            try {
                // The item is counted whether or not the save worked. Once every item is counted,
                // canEdit allows the dialog to close.
                effectIndex++;
                if (orderedElements.size() == effectIndex) {
                    canEdit = true;
                }
                if (success) {
                    StickerView sticker = new StickerView(EditPosterActivity.this);

                    stickerContainer.addView(sticker);
                    sticker.optimizeScreen(canvasWidth2, canvasHeight);
                    sticker.setMainLayoutWH(getCanvasLayout(EditPosterActivity.this).getWidth(), getCanvasLayout(EditPosterActivity.this).getHeight());

                    sticker.setComponentInfo((ElementInfo) elementInfo);
                    sticker.setId(ViewIdGenerator.generateViewId());
                    sticker.optimize(getScale2(EditPosterActivity.this), getStickerScale(EditPosterActivity.this));
                    sticker.setOnTouchCallbackListener(EditPosterActivity.this);
                    // Rebuilt stickers start unselected.
                    sticker.setBorderVisibility(false);

                }

                if (canEdit) {
                    loadingDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the children from a snapshot for undo and redo.
     */
    private class AddItemsToCanvasTask extends AsyncTask<String, String, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            // Keys are ORDER values. Texts go in first, so a sticker with the same ORDER replaces
            // a text.
            orderedElements = new HashMap<>();
            for (TextInfo object1 : textList) {
                orderedElements.put(object1.getORDER(), object1);
            }

            for (ElementInfo object1 : elementList) {
                orderedElements.put(object1.getORDER(), object1);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            try {
                stickerContainer.removeAllViews();
                // Sorted keys put lower ORDER values lower in the stack.
                List<Integer> keys = new ArrayList<>(orderedElements.keySet());
                Collections.sort(keys);
                for (int i1 = 0, j = keys.size(); i1 < j; i1++) {

                    Object object1 = orderedElements.get(keys.get(i1));
                    if (object1 instanceof ElementInfo) {
                        String stickerPath = ((ElementInfo) object1).getSTKR_PATH();
                        // A sticker with a file path is built only if its file exists. For a
                        // missing file, a short name (under 7 characters without .png) sets
                        // canEdit false, while a longer name is just counted.
                        if (!stickerPath.equals("")) {
                            File mediaStorageDir;

                            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Design Stickers/" + "category1");


                            if (!mediaStorageDir.exists()) {
                                if (!mediaStorageDir.mkdirs()) {
                                    Log.d("", "Can't create directory to save image.");
                                    Toast.makeText(EditPosterActivity.this, getResources().getString(R.string.create_dir_err), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Design Stickers/" + "category1").exists()) {
                                File file = new File(stickerPath);
                                if (file.exists()) {


                                    StickerView sticker = new StickerView(EditPosterActivity.this, true);

                                    stickerContainer.addView(sticker);
                                    sticker.optimizeScreen(canvasWidth2, canvasHeight);
                                    sticker.setMainLayoutWH(getCanvasLayout(EditPosterActivity.this).getWidth(), getCanvasLayout(EditPosterActivity.this).getHeight());
                                    sticker.setComponentInfo((ElementInfo) object1);
                                    sticker.setId(ViewIdGenerator.generateViewId());
                                    sticker.optimize(getScale2(EditPosterActivity.this), getStickerScale(EditPosterActivity.this));

                                    sticker.setOnTouchCallbackListener(EditPosterActivity.this);
                                    sticker.setBorderVisibility(false);
                                    effectIndex++;

                                } else {

                                    String stickerName = file.getName();
                                    if (stickerName.replace(".png", "").length() < 7) {

                                        canEdit = false;
                                    } else {
                                        if (errorShown) {
                                            canEdit = true;
                                            errorShown = false;
                                        }
                                        effectIndex++;
                                    }
                                }
                            } else {
                                File file = new File(stickerPath);
                                if (file.exists()) {


                                    StickerView sticker = new StickerView(EditPosterActivity.this, true);

                                    stickerContainer.addView(sticker);
                                    sticker.optimizeScreen(canvasWidth2, canvasHeight);
                                    sticker.setMainLayoutWH(getCanvasLayout(EditPosterActivity.this).getWidth(), getCanvasLayout(EditPosterActivity.this).getHeight());
                                    sticker.setComponentInfo((ElementInfo) object1);
                                    sticker.setId(ViewIdGenerator.generateViewId());
                                    sticker.optimize(getScale2(EditPosterActivity.this), getStickerScale(EditPosterActivity.this));

                                    sticker.setOnTouchCallbackListener(EditPosterActivity.this);
                                    sticker.setBorderVisibility(false);
                                    effectIndex++;

                                } else {
                                    String stickerName = file.getName();
                                    if (stickerName.replace(".png", "").length() < 7) {

                                        canEdit = false;
                                    } else {
                                        if (errorShown) {
                                            canEdit = true;
                                            errorShown = false;
                                        }
                                        effectIndex++;
                                    }
                                }
                            }
                        } else {

                            // Drawable stickers need no file and are always rebuilt.
                            StickerView sticker = new StickerView(EditPosterActivity.this, true);

                            stickerContainer.addView(sticker);
                            sticker.optimizeScreen(canvasWidth2, canvasHeight);
                            sticker.setMainLayoutWH
                                    (getCanvasLayout(EditPosterActivity.this).getWidth(),
                                            getCanvasLayout(EditPosterActivity.this).getHeight());
                            sticker.setComponentInfo((ElementInfo) object1);
                            sticker.setId(ViewIdGenerator.generateViewId());
                            sticker.optimize(getScale2(EditPosterActivity.this), getStickerScale(EditPosterActivity.this));

                            sticker.setOnTouchCallbackListener(EditPosterActivity.this);
                            sticker.setBorderVisibility(false);
                            effectIndex++;
                        }
                    } else {

                        // Text items are rebuilt, and their style is copied into the fields.
                        BorderedStickerView stickerView = new BorderedStickerView(EditPosterActivity.this, true);

                        stickerContainer.addView(stickerView);
                        stickerView.setTextInfo((TextInfo) object1, false);
                        stickerView.setId(ViewIdGenerator.generateViewId());
                        stickerView.optimize(getScale2(EditPosterActivity.this), getStickerScale(EditPosterActivity.this));
                        stickerView.setOnColorPickListener(EditPosterActivity.this);
                        stickerView.setBorderVisibility(false);
                        fontName = ((TextInfo) object1).getFONT_NAME();
                        textColor2 = ((TextInfo) object1).getTEXT_COLOR();
                        textColor = ((TextInfo) object1).getSHADOW_COLOR();
                        shadowProgress = ((TextInfo) object1).getSHADOW_PROG();
                        textAlpha = ((TextInfo) object1).getTEXT_ALPHA();
                        bgDrawableName = ((TextInfo) object1).getBG_DRAWABLE();
                        bgAlpha = ((TextInfo) object1).getBG_ALPHA();
                        rotation = ((TextInfo) object1).getROTATION();
                        bgColor = ((TextInfo) object1).getBG_COLOR();


                        effectIndex++;
                    }
                }
                // Undo and redo come back only after the rebuild finishes.
                loadingBar.setVisibility(View.GONE);
                redoButton.setVisibility(View.VISIBLE);
                undoButton.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Second half of a save. It reads the template's rows back, scales them from on-screen size to
     * output size, rebuilds them in the save layer, and then exports.
     */
    private class LoadTemplateItemsTask extends AsyncTask<String, String, Boolean> {

        HashMap<Integer, Object> orderedTextList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            TemplateDatabase templateDatabase = TemplateDatabase.getInstance(EditPosterActivity.this.getApplicationContext());
            ArrayList<TextInfo> textInfoS = templateDatabase.getTextInfoList(templateId2);
            for (int i = 0; i < textInfoS.size(); i++) {
                // The scale is the design size over the on-screen size. For example, 720 on screen
                // and 1440 output doubles everything, so an x of 100 becomes 200.
                float width = (designWidth / canvasWidth2) * textInfoS.get(i).getWIDTH();
                float height = (designHeight / canvasHeight) * textInfoS.get(i).getHEIGHT();
                float posX = (designWidth / canvasWidth2) * textInfoS.get(i).getPOS_X();
                float posY = (designHeight / canvasHeight) * textInfoS.get(i).getPOS_Y();
                textInfoS.get(i).setWIDTH((int) width);
                textInfoS.get(i).setHEIGHT((int) height);
                textInfoS.get(i).setPOS_X(posX);
                textInfoS.get(i).setPOS_Y(posY);
            }


            ArrayList<ElementInfo> stickerInfoS = templateDatabase.getComponentInfoList(templateId2, "STICKER");
            for (int i = 0; i < stickerInfoS.size(); i++) {
                float width = (designWidth / canvasWidth2) * stickerInfoS.get(i).getWIDTH();
                float height = (designHeight / canvasHeight) * stickerInfoS.get(i).getHEIGHT();
                float posX = (designWidth / canvasWidth2) * stickerInfoS.get(i).getPOS_X();
                float posY = (designHeight / canvasHeight) * stickerInfoS.get(i).getPOS_Y();
                stickerInfoS.get(i).setWIDTH((int) width);
                stickerInfoS.get(i).setHEIGHT((int) height);
                stickerInfoS.get(i).setPOS_X(posX);
                stickerInfoS.get(i).setPOS_Y(posY);
            }
            templateDatabase.close();

            orderedTextList = new HashMap<>();


            // Texts first, then stickers, keyed by ORDER as in the other rebuilds.
            for (TextInfo object12 : textInfoS) {
                orderedTextList.put(object12.getORDER(), object12);
            }
            for (ElementInfo object1 : stickerInfoS) {
                orderedTextList.put(object1.getORDER(), object1);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            List<Integer> keys = new ArrayList<>(orderedTextList.keySet());
            Collections.sort(keys);

            for (int i1 = 0, j = keys.size(); i1 < j; i1++) {
                Object object1 = orderedTextList.get(keys.get(i1));
                if (object1 instanceof ElementInfo) {
                    ElementInfo info = (ElementInfo) object1;
                    String stickerPath = info.getSTKR_PATH();
                    if (!stickerPath.equals("")) {
                        File mediaStorageDir;

                        mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Design Stickers/" + "category1");

                        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                            Log.d("", "Can't create directory to save image.");
                        } else {


                            if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster DesignStickers/" + "category1").exists()) {
                                File file = new File(stickerPath);
                                if (file.exists()) {

                                    StickerView sticker = new StickerView(EditPosterActivity.this, false);

                                    // Export items go into contentLayout at design size with
                                    // optimize(1, 1), unselected and without touch listeners.
                                    contentLayout.addView(sticker);
                                    sticker.optimizeScreen(designWidth, designHeight);
                                    sticker.setMainLayoutWH(designWidth, designHeight);

                                    sticker.setComponentInfo((ElementInfo) object1);
                                    sticker.setId(ViewIdGenerator.generateViewId());
                                    sticker.optimize(1, 1);
                                    sticker.setBorderVisibility(false);


                                }
                            } else {
                                File file = new File(stickerPath);
                                if (file.exists()) {

                                    StickerView sticker = new StickerView(EditPosterActivity.this, false);

                                    contentLayout.addView(sticker);
                                    sticker.optimizeScreen(designWidth, designHeight);
                                    sticker.setMainLayoutWH(designWidth, designHeight);
                                    sticker.setComponentInfo((ElementInfo) object1);
                                    sticker.setId(ViewIdGenerator.generateViewId());
                                    sticker.optimize(1, 1);
                                    sticker.setBorderVisibility(false);

                                }
                            }
                        }
                    } else {
                        try {
                            StickerView sticker = new StickerView(EditPosterActivity.this, false);

                            contentLayout.addView(sticker);
                            sticker.optimizeScreen(designWidth, designHeight);
                            sticker.setMainLayoutWH(designWidth, designHeight);
                            sticker.setComponentInfo((ElementInfo) object1);
                            sticker.setId(ViewIdGenerator.generateViewId());
                            sticker.optimize(1, 1);
                            sticker.setBorderVisibility(false);

                        } catch (ArrayIndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        }
                    }


                } else {

                    BorderedStickerView stickerView = new BorderedStickerView(EditPosterActivity.this, false);

                    contentLayout.addView(stickerView);
                    stickerView.setTextInfo((TextInfo) object1, false);
                    stickerView.setId(ViewIdGenerator.generateViewId());
                    stickerView.optimize(1, 1);
                    stickerView.setBorderVisibility(false);


                }
            }
            // after the last item, render the finished layout once the views have settled
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When hasChanged is set, the save layer's background image is cleared before
                    // the capture.
                    if (hasChanged) {
                        backgroundImage.setImageResource(0);
                    }
                    // PDF output goes to printPoster; PNG and JPEG go to saveImageToGallery.
                    setPickedBitmap(EditPosterActivity.this, accessCreateBitmapFromView(EditPosterActivity.this, backgroundImageLayer));
                    if (backgroundType == 2) {
                        printPoster();
                    } else {
                        saveImageToGallery();
                    }


                }
            }, 500);
        }
    }

    /**
     * Loads the chosen template's record and its background. The wait dialog is shown in
     * onPreExecute and closed by BuildCanvasItemsTask once the items exist.
     */
    private class LoadPosterTask extends AsyncTask<String, String, Boolean>
    {
        int selectedIndex = 0;
        String pageNo ="1";

        @Override
        protected Boolean doInBackground(String... params)
        {
            // Local launches take the position from the param; server launches always use index 0.
            if(catId == 0) {
                selectedIndex = Integer.parseInt(params[0]);
            } else {
                selectedIndex = 0;
            }

            TemplateInfo locTemplateInfo = getTemplates(EditPosterActivity.this).get(selectedIndex);
            templateId = locTemplateInfo.getTEMPLATE_ID();
            frameName = locTemplateInfo.getFRAME_NAME();
            tempPath = locTemplateInfo.getTEMP_PATH();
            ratio = locTemplateInfo.getRATIO();
            profileType = locTemplateInfo.getPROFILE_TYPE();
            String tailProgress = locTemplateInfo.getSEEK_VALUE();
            backgroundPath = locTemplateInfo.getTEMPCOLOR();
            overlayName = locTemplateInfo.getOVERLAY_NAME();
            overlayOpacity = locTemplateInfo.getOVERLAY_OPACITY();
            overlayBlur = locTemplateInfo.getOVERLAY_BLUR();
            // SEEK_VALUE must parse as an int.
            setTailProgress(EditPosterActivity.this, Integer.parseInt(tailProgress));

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            pageNo = String.valueOf(Integer.parseInt(pageNo));
            // Only USER templates load a background here. Server launches use frameName and local
            // ones use tempPath, both as "created", so the items are rebuilt.
            if(getTemplates(EditPosterActivity.this).get(selectedIndex).getTYPE().equals("USER"))
            {
                if(catId!=0)
                {
                    loadBackgroundImage(ratio,pageNo,frameName,"created");
                }else
                {
                    loadPosterFromFile(ratio,pageNo,tempPath,"created");
                }
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            loadingDialog = new ProgressDialog(EditPosterActivity.this);
            loadingDialog.setMessage(getResources().getString(R.string.plzwait));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    /**
     * Builds the template items. Local templates read their text and sticker rows from the
     * database; server templates convert percentages into pixels for this canvas. The lists are
     * kept for the first undo snapshot, and the items are added as views in ORDER.
     */
    private class BuildCanvasItemsTask extends AsyncTask<String, String, Boolean>
    {
        @Override
        protected Boolean doInBackground(String... params)
        {
            TemplateDatabase dbHelper = TemplateDatabase.getInstance(getApplicationContext());
            ArrayList<TextInfo> textList;
            ArrayList<ElementInfo> elementList;

            if(catId == 0)
            {
                dbHelper.getComponentInfoList(templateId,"SHAPE");

                textList = dbHelper.getTextInfoList(templateId);

                elementList = dbHelper.getComponentInfoList(templateId,"STICKER");

            }else
            {
                textList=new ArrayList<TextInfo>();
                elementList=new ArrayList<ElementInfo>();

                for (int li = 0; li < stickerInfos.size(); li++)
                {
                    try
                    {
                        // Sticker width and height are the distance between a start percentage and
                        // an end percentage.
                        int getWd = percentRangeToWidth(Float.valueOf(stickerInfos.get(li).getSt_x_pos()), Float.valueOf(stickerInfos.get(li).getSt_width()));
                        int getHt= percentRangeToHeight(Float.valueOf(stickerInfos.get(li).getSt_y_pos()), Float.valueOf(stickerInfos.get(li).getSt_height()));
                        // Tiny results are enlarged: under 10 becomes 20, and 11–20 becomes 35.
                        // Exactly 10 is kept; for example, 1 % of 1080 gives 10, which stays 10.
                        if (getWd < 10) {
                            getWd = 20;
                        }else if (getWd > 10 && getWd <= 20) {
                            getWd = 35;
                        }
                        if (getHt < 10) {
                            getHt = 20;
                        }else if (getHt > 10 && getHt <= 20) {
                            getHt = 35;
                        }
                        String str_path;
                        if(stickerInfos.get(li).getSt_field2()!=null)
                        {
                            str_path = stickerInfos.get(li).getSt_field2();
                        }else
                        {
                            str_path = "";
                        }

                        // A missing or empty rotation means 0.
                        float stRot;
                        if(stickerInfos.get(li).getSt_rotation()!=null)
                        {
                            if(!stickerInfos.get(li).getSt_rotation().equals(""))
                            {
                                stRot = Float.parseFloat(stickerInfos.get(li).getSt_rotation());

                            }else
                            {
                                stRot = 0;
                            }
                        }else
                        {
                            stRot = 0;
                        }

                        // panelState is the template id; x and y are percentages of the canvas;
                        // opacity is 255; the colour type is "colored".
                        elementList.add(new ElementInfo(panelState, percentToWidth(Float.valueOf(stickerInfos.get(li).getSt_x_pos())), percentToHeight(Float.valueOf(stickerInfos.get(li).getSt_y_pos())), getWd, getHt,
                                stRot, 0f, "", "STICKER",Integer.parseInt(stickerInfos.get(li).getSt_order()),0,255,0,0,0,0,stickerInfos.get(li).getSt_image(), "colored",1,0,str_path,"","",null,null));

                    }
                    catch (Exception e)
                    {
                        // A bad field drops only this sticker; the loop continues with the next
                        // one.
                        e.printStackTrace();
                    }
                }

                for (int li2 = 0; li2 < textInfos.size(); li2++)
                {
                    try
                    {
                        String txtLabel = textInfos.get(li2).getText();

                        String fontFamily = textInfos.get(li2).getFont_family();

                        String fontColor = textInfos.get(li2).getTxt_color();

                        int textAlpha = 100;
                        int shadowColor = Color.BLACK;
                        int shadowProgress = 0;
                        String bgDrawble = "0";
                        int bgColor = Color.BLACK;
                        int bgAlpha = 0;

                        // Text position comes from percentages; the text height uses the range
                        // plus half again.
                        float getXPos = percentToWidth(Float.valueOf(textInfos.get(li2).getTxt_x_pos()));
                        float getYPos = percentToHeight(Float.valueOf(textInfos.get(li2).getTxt_y_pos()));

                        int getWdRange = percentRangeToWidth(Float.valueOf(textInfos.get(li2).getTxt_x_pos()), Float.valueOf(textInfos.get(li2).getTxt_width()));
                        int getHtRangeWithMargin = percentRangeToHeightWithMargin(Float.valueOf(textInfos.get(li2).getTxt_y_pos()), Float.valueOf(textInfos.get(li2).getTxt_height()));

                        float rotation = Float.parseFloat(textInfos.get(li2).getTxt_rotation());
                        String elementType = "TEXT";

                        int order = Integer.parseInt(textInfos.get(li2).getTxt_order());

                        // Text style defaults: alpha 100, black shadow at 0, no drawable, black
                        // background at alpha 0. Only the colour comes from the data, and it must
                        // parse as a colour.
                        textList.add(new TextInfo(panelState, txtLabel, fontFamily, Color.parseColor(fontColor), textAlpha, shadowColor, shadowProgress, bgDrawble, bgColor, bgAlpha, getXPos, getYPos,getWdRange, getHtRangeWithMargin,rotation, elementType, order,0,0,0,0,0,"","",""));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }

            dbHelper.close();

            // Texts first, then stickers, so a sticker wins an ORDER collision.
            orderedElements = new HashMap<Integer, Object>();
            for(TextInfo textInfo : textList)
            {
                orderedElements.put(textInfo.getORDER(), textInfo);
            }

            // Kept for addCurrentTemplate's first snapshot.
            elementInfoList = elementList;
            textInfoList = textList;

            for(ElementInfo elementInfo : elementList)
            {
                orderedElements.put(elementInfo.getORDER(), elementInfo);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);

            try
            {
                // Closed before building; the count check below can close it again.
                loadingDialog.dismiss();

                List<Integer> orderList = new ArrayList<Integer>(orderedElements.keySet());

                Collections.sort(orderList);

                StickerView stickerView;
                for(Integer orderKey : orderList)
                {
                    Object element = orderedElements.get(orderKey);
                    if(element instanceof ElementInfo)
                    {
                        ElementInfo elementInfo = (ElementInfo) element;

                        String getExistCategory = elementInfo.getSTKR_PATH();

                        // An empty path means a bundled drawable sticker, which is always built.
                        if (getExistCategory.equals(""))
                        {
                            stickerView = new StickerView(EditPosterActivity.this);

                            stickerContainer.addView(stickerView);
                            stickerView.optimizeScreen(canvasWidth2, canvasHeight);
                            stickerView.setMainLayoutWH(getCanvasLayout(EditPosterActivity.this).getWidth(), getCanvasLayout(EditPosterActivity.this).getHeight());
                            stickerView.setComponentInfo(elementInfo);

                            stickerView.setId(ViewIdGenerator.generateViewId());
                            stickerView.optimize(getScale2(EditPosterActivity.this),getStickerScale(EditPosterActivity.this));
                            stickerView.setOnTouchCallbackListener(EditPosterActivity.this);
                            stickerView.setBorderVisibility(false);

                            effectIndex++;
                        }
                        else
                        {
                            // Sticker folder under DCIM. If it cannot be created, the build stops
                            // here.
                            File myDir_member1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Design Stickers/category1");
                            if (!myDir_member1.exists())
                            {
                                if (!myDir_member1.mkdirs()) {
                                    Log.d("", "Can't create directory to save image.");
                                    Toast.makeText(EditPosterActivity.this, getResources().getString(R.string.create_dir_err), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            File root_folder_file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Design Stickers/category1");
                            if (root_folder_file.exists())
                            {
                                // File exists: the sticker is built now. Short name:
                                // SaveStickerImageTask fetches it, builds it and counts it later.
                                // Otherwise the item is counted without a view.
                                File imgFile = new File(getExistCategory);

                                if (imgFile.exists())
                                {
                                    stickerView = new StickerView(EditPosterActivity.this);

                                    stickerContainer.addView(stickerView);
                                    stickerView.optimizeScreen(canvasWidth2, canvasHeight);
                                    stickerView.setMainLayoutWH(getCanvasLayout(EditPosterActivity.this).getWidth(), getCanvasLayout(EditPosterActivity.this).getHeight());
                                    stickerView.setComponentInfo(elementInfo);

                                    stickerView.setId(ViewIdGenerator.generateViewId());
                                    stickerView.optimize(getScale2(EditPosterActivity.this),getStickerScale(EditPosterActivity.this));
                                    stickerView.setOnTouchCallbackListener(EditPosterActivity.this);
                                    stickerView.setBorderVisibility(false);

                                    effectIndex++;
                                }
                                else if (imgFile.getName().replace(".png", "").length() < 7)
                                {
                                    // counted once the download task finishes
                                    canEdit = false;
                                    new SaveStickerImageTask(element).execute(new String[]{getExistCategory});
                                }
                                else
                                {
                                    if(errorShown)
                                    {
                                        canEdit = true;
                                        errorShown = false;
                                    }

                                    effectIndex++;
                                }
                            }
                            else
                            {
                                // Same three cases when the folder check fails.
                                File imgFile = new File(getExistCategory);

                                if (imgFile.exists())
                                {
                                    stickerView = new StickerView(EditPosterActivity.this);

                                    stickerContainer.addView(stickerView);
                                    stickerView.optimizeScreen(canvasWidth2, canvasHeight);
                                    stickerView.setMainLayoutWH(getCanvasLayout(EditPosterActivity.this).getWidth(), getCanvasLayout(EditPosterActivity.this).getHeight());
                                    stickerView.setComponentInfo(elementInfo);

                                    stickerView.setId(ViewIdGenerator.generateViewId());
                                    stickerView.optimize(getScale2(EditPosterActivity.this),getStickerScale(EditPosterActivity.this));
                                    stickerView.setOnTouchCallbackListener(EditPosterActivity.this);
                                    stickerView.setBorderVisibility(false);

                                    effectIndex++;
                                }
                                else if (imgFile.getName().replace(".png", "").length() < 7)
                                {
                                    canEdit = false;
                                    new SaveStickerImageTask(element).execute(new String[]{getExistCategory});
                                }
                                else
                                {
                                    if(errorShown)
                                    {
                                        canEdit = true;
                                        errorShown = false;
                                    }
                                    effectIndex++;
                                }
                            }
                        }

                    }else
                    {
                        // Texts are built unselected, and their style is copied into the fields.
                        BorderedStickerView sticker = new BorderedStickerView(EditPosterActivity.this, false);
                        stickerContainer.addView(sticker);
                        sticker.setTextInfo((TextInfo) element,false);

                        sticker.setId(ViewIdGenerator.generateViewId());
                        sticker.optimize(getScale2(EditPosterActivity.this),getStickerScale(EditPosterActivity.this));
                        sticker.setOnColorPickListener(EditPosterActivity.this);
                        sticker.setBorderVisibility(false);

                        fontName = ((TextInfo) element).getFONT_NAME();
                        textColor = ((TextInfo) element).getTEXT_COLOR();
                        shadowColor = ((TextInfo) element).getSHADOW_COLOR();
                        shadowProgress = ((TextInfo) element).getSHADOW_PROG();
                        textAlpha = ((TextInfo) element).getTEXT_ALPHA();
                        bgDrawableName = ((TextInfo) element).getBG_DRAWABLE();
                        bgAlpha = ((TextInfo) element).getBG_ALPHA();
                        rotation = ((TextInfo) element).getROTATION();
                        bgColor = ((TextInfo) element).getBG_COLOR();
                        effectIndex++;
                    }
                }

                // Closed again once every item is counted and no fetch is pending.
                if (orderedElements.size() == effectIndex && canEdit)
                {
                    try
                    {
                        loadingDialog.dismiss();
                    }
                    catch (IllegalArgumentException ex)
                    {
                        ex.printStackTrace();
                    }
                }

                // A saved overlay is restored with its opacity and blur.
                if(!overlayName.equals(""))
                {
                    showOverlayImage(getResources().getIdentifier(overlayName, "drawable", getPackageName()));
                    opacitySeekBar.setProgress(overlayOpacity);
                    blurSeekBar.setProgress(overlayBlur);
                }

                // Base undo snapshot, built from the lists kept above while animateEnabled is
                // still true.
                addCurrentTemplate();

            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
    }
}
