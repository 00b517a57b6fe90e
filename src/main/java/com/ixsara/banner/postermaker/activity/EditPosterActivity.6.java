package com.ixsara.banner.postermaker.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.ElementInfo;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.ImageUtils;
import com.yalantis.ucrop.UCrop;
import textsticker.BorderedStickerView;
import listeners.OnSeekChangeListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import callbacks.OnFontChangeListener;
import callbacks.ColorChangeListener;

import uz.shift.colorpicker.LineColorPicker;

public class EditPosterActivity extends BaseActivity implements View.OnClickListener, ColorChangeListener, SeekBar.OnSeekBarChangeListener, OnFontChangeListener,
        StickerView.TouchEventListener, BorderedStickerView.OnColorPickListener, OnSeekChangeListener {

    private static final int REQUEST_TAKE_PHOTO = 805;
    private final static int SELECT_PHOTO = 807;
    private final static int SELECT_GALLERY = 809;
    public static ImageView layControlsButton;
    public static RelativeLayout stickerContainer;
    ImageView guidelinesView;
    String backgroundPath;
    ImageView cropPreview;
    int selectedItemIndex;
    RelativeLayout arrangePanel;
    RelativeLayout optionsPanel;
    LinearLayout backgroundLayout;
    RelativeLayout handleTailsLayout;
    ImageView undoButton;
    ImageView redoButton;
    LinearLayout addPanel;
    ProgressBar loadingBar;
    private SeekBar alphaSeekBar;
    ImageView overlayImageView;
    String canvasSize;
    private LinearLayout bottomBar;
    String profileType;
    String ratio;
    ProgressDialog progressDialog;
    LinearLayout shadowControlsPanel;
    float canvasHeight;
    float canvasWidth2;
    ImageView backgroundPreview;
    private TextView bgControlLabel;
    private Animation animationDown;
    private TextView colorsControlLabel;
    TextView stickerButton;
    String colorType;
    private Animation animationUp;
    LinearLayout bottomLayout2;
    private Bitmap cachedBitmap;
    private ImageView framePreview;
    private File photoFile;
    private TextView fontsControlLabel;

    int bgAlpha = 0;
    int bgColor = 0xff000000;
    String bgDrawableName = "0";
    String fontName = "";
    String frameName = "";
    String overlayName = "";
    float rotation = 0;
    int textColor = 0xff000000;
    boolean hasChanges = false;
    int defaultColor = Color.parseColor("#ffffff");

    String tempPath = "";
    SeekBar seekBar = null;
    private TextView tabShape;
    float lastScale = -1;
    int templateId2;
    int templateId = 1001;

    ArrayList<ElementInfo> elementList = new ArrayList<ElementInfo>();
    ArrayList<TextInfo> textList = new ArrayList<TextInfo>();
    ArrayList<TemplateInfo> templateList = new ArrayList<TemplateInfo>();
    ArrayList<TemplateInfo> redoStack = new ArrayList<TemplateInfo>();
    int overlayOpacity;
    int overlayBlur;
    boolean hasChanged = false;

    int backgroundType = 0;
    boolean borderEnabled = true;

    int canvasWidth = 720;

    boolean animateEnabled = true;
    private float lastScale2 = 1.0f;
    private float letterSpacing = 0.0f;
    private int rotationAngle = 90;
    private RelativeLayout overlayLayout;
    private TextView fontStyleLabel;
    private LineColorPicker secondColorPicker;
    private int lastIndex = 0;
    private TextView curveLabel;
    private TextView shadowControlLabel;
    private TextView titleText;

    private boolean isCropping = false;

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

    static int getPendingSteps(EditPosterActivity activity) {
        return activity.lastIndex;
    }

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

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = new File(getFilesDir(), ".temp.jpg");
        Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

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

    public void openImageChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), SELECT_GALLERY);
    }

    public void openGalleryPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)), SELECT_PHOTO);
    }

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
    public void onStickerSelected(int stickerId, int stickerCategory, String assetPath, String category) {
        addPanel.setVisibility(View.GONE);
        layControlsButton.setVisibility(View.VISIBLE);
        if (optionsPanel.getVisibility() == View.VISIBLE) {
            optionsPanel.startAnimation(animationDown);
            optionsPanel.setVisibility(View.GONE);
        }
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
                options.d(false);
                UCrop.of(sourceUri, destinationUri).withOptions(options).i(aspectRatio1, aspectRatio2).g(EditPosterActivity.this);
            }
        } else {
            if (!assetPath.equals("")) {
                cropPreview.setVisibility(View.VISIBLE);
                if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                    getSupportFragmentManager().popBackStack();
                }
                colorType = category;
                addStickerView("", assetPath, null);
            } else {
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
                    colorType = "colored";
                }
            }
        }
    }

    public void selectShapeTab() {
        tabShape.setTextColor(getResources().getColor(R.color.tabtextcolor_selected));
        fontsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        fontStyleLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        curveLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        colorsControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        shadowControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
        bgControlLabel.setTextColor(getResources().getColor(R.color.tabtextcolor_normal));
    }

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

}
