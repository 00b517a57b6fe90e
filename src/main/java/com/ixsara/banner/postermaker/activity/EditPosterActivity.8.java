package com.ixsara.banner.postermaker.activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.ElementInfo;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.PreferenceClass;
import com.ixsara.banner.postermaker.utils.ViewIdGenerator;
import java.util.ArrayList;

import poster.fragments.EditorFragment;
import listeners.ColorChangeListener;
import listeners.OnFontChangeListener;
import callbacks.OnSeekChangeListener;
import textwork.BorderedStickerView;

import uz.shift.colorpicker.LineColorPicker;

public class EditPosterActivity extends BaseActivity implements View.OnClickListener, ColorChangeListener, SeekBar.OnSeekBarChangeListener, OnFontChangeListener, StickerView.TouchEventListener, BorderedStickerView.OnColorPickListener, OnSeekChangeListener {

    public static ImageView toggleButton;
    public static FrameLayout containerLayout;
    public static RelativeLayout stickerContainer;
    ImageView redoButton;
    int canvasWidth;
    private SeekBar alphaSeekBar;
    int canvasHeight;
    private LinearLayout effectPanel;
    private LinearLayout bottomLayout1;
    RelativeLayout arrangePanel;
    private LinearLayout fontPanelLayout;
    RelativeLayout optionsPanel;
    LinearLayout backgroundLayout;
    TextView statusText;
    private ConstraintLayout artworkContainer;
    TextView stickerButton;
    private LinearLayout effectViewLayout;
    LinearLayout bottomBarLayout;
    TextView artworkButton;
    private LinearLayout filterViewLayout;
    TextView effectButton;
    TextView backgroundButton;
    private RelativeLayout canvasContainer;
    ScrollView editScrollView;
    ImageView backgroundImage;
    private PreferenceClass preference;
    LinearLayout addPanel;
    ProgressBar loadingBar;
    EditorFragment editorFragment;
    FrameLayout bottomFrame;
    RelativeLayout overlayLayout;
    ImageView guidelinesView;
    LinearLayout backgroundControlsPanel;
    private LinearLayout bottomBar;
    ProgressDialog progressDialog;
    LinearLayout shadowControlsPanel;
    float scaleRatio;
    RelativeLayout editorLayout;
    private RelativeLayout addStickerLayout;
    ImageView previewImage;
    RelativeLayout backgroundImageLayer;
    private SeekBar hueSeekBar;
    private TextView colorOpacityText;
    LinearLayout bottomBar2;
    private Animation animationDown;
    private Animation animationUp;
    private TextView colorTab;
    LinearLayout bottomLayout2;
    private TextView effectTextLabel;
    LinearLayout stickerColorPanel;
    private Bitmap cachedBitmap;
    private TextView filterTextLabel;
    private RelativeLayout centerLayout;
    int scrollOffset;
    private TextView titleText;
    LinearLayout curvePanel;
    private View overlayView;
    private RelativeLayout mainLayout;
    LinearLayout colorLayout3;
    private LineColorPicker colorPicker;
    LinearLayout fontsSpacingLayout;
    int defaultProgress = 80;
    float currentRatio = 0.0F;
    int backgroundType = 0;
    boolean hasChanged = false;
    float lastRatio = -1.0F;
    ArrayList<ElementInfo> elementList = new ArrayList<>();
    ArrayList<TemplateInfo> templateList = new ArrayList<>();
    ArrayList<ElementInfo> textElementList = new ArrayList<>();
    boolean hasChanges = false;
    int shadowProgress = 0;
    boolean borderEnabled = true;
    int outputSize = 720;
    private int selectedColor = Color.parseColor("#4149b6");
    private int panelState = 0;
    private boolean isEdited = false;
    private float rotationAngle = 0.0F;

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (bottomFrame.getVisibility() == View.VISIBLE) {
                clearFrameContainer();
            } else {
                if (optionsPanel.getVisibility() == View.VISIBLE) {
                    if (fontPanelLayout.getVisibility() == View.VISIBLE) {
                        hideOptionsPanel();
                        clearSelection();
                        return;
                    }
                    confirmExit();
                    return;
                }
                if (addPanel.getVisibility() == View.VISIBLE) {
                    addPanel.setVisibility(View.GONE);
                    addStickerLayout.setBackgroundResource(R.drawable.trans);
                    toggleButton.setVisibility(View.VISIBLE);
                    return;
                }
                if (arrangePanel.getVisibility() == View.VISIBLE) {
                    if (bottomBar.getVisibility() == View.VISIBLE) {
                        hideStickerPanel();
                        clearSelection();
                        return;
                    }
                    confirmExit();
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
                            toggleButton.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                } else {
                    confirmExit();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_layControls:
                clearSelection();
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
                    toggleButton.setVisibility(View.GONE);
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
                            toggleButton.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }

                break;

            case R.id.btn_bckprass:
                clearSelection();
                onBackPressed();
                break;
            case R.id.btn_done:

                clearSelection();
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
                cachedBitmap = getViewBitmap(canvasContainer);
                applyAndFinish();
                break;

            case R.id.add_text:
                clearSelection();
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

            case R.id.add_sticker:
                clearSelection();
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

            case R.id.select_artwork:
                clearSelection();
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

            case R.id.select_effect:
                clearSelection();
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

            case R.id.center_rel:
            case R.id.lay_remove:
                effectPanel.setVisibility(View.GONE);
                arrangePanel.setVisibility(View.GONE);
                redoButton.setVisibility(View.GONE);
                addPanel.setVisibility(View.GONE);
                backgroundLayout.setVisibility(View.GONE);
                removeSelectedItem();
                break;

            case R.id.btn_up_down_effect:
                effectPanel.setVisibility(View.GONE);
                break;

            case R.id.btn_up_down:
                clearSelection();
                arrangePanel.requestLayout();
                arrangePanel.postInvalidate();
                hideStickerPanel();
                break;

            case R.id.btn_up_down1:
                clearSelection();
                optionsPanel.requestLayout();
                optionsPanel.postInvalidate();
                hideOptionsPanel();
                break;

            case R.id.btn_bck1:
                editScrollView.smoothScrollTo(0, scrollOffset);
                break;

            case R.id.lay_edit:
                openSelectedTextEditor();
                break;

            case R.id.lay_colors_control:
                colorLayout3.setVisibility(View.GONE);
                fontsSpacingLayout.setVisibility(View.GONE);
                curvePanel.setVisibility(View.GONE);
                bottomBar2.setVisibility(View.VISIBLE);
                shadowControlsPanel.setVisibility(View.GONE);
                backgroundControlsPanel.setVisibility(View.GONE);
                bottomLayout2.setVisibility(View.GONE);
                selectBackgroundTab();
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
                for (int i = 0; i < stickerCount; i++) {
                    View v = stickerContainer.getChildAt(i);
                    if (v instanceof StickerView) {
                        if (((StickerView) v).getBorderVisbilty()) {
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
            case R.id.btnEditControlColor:
                pickTextColor(false);
                break;

            case R.id.btnEditControlShadowColor:
                pickShadowColor(false);
                break;

            case R.id.btnEditControlBg:
                pickBackgroundColor(false);
                break;


            case R.id.btnCapitalFont:
                hideAllStickerBorders();
                break;
            case R.id.btnUnderlineFont:
                toggleUnderline();
                break;
            case R.id.btnAlignMentFont:
                clearStickerEffects();
                break;
            case R.id.btnBoldFont:
                hideStickerBorders();
                break;
            case R.id.btnCenterFont:
                unselectAllStickers();
                break;
            case R.id.btnItalicFont:
                clearStickerFilters();
                break;

            case R.id.btnRightFont:
                clearStickerOutline();
                break;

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

            case R.id.btnImgBackground:
                pickBackgroundImage();
                break;

            case R.id.btnColorBackgroundPic:
                openColorPicker(false);
                break;

            case R.id.btnTakePicture:
                takePicture();
                break;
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
                takePicture();
                break;
        }
    }

}
