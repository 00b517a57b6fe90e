package com.ixsara.banner.postermaker.activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.BackgroundImage;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.ImageUtils;
import com.ixsara.banner.postermaker.utils.ViewIdGenerator;
import com.ixsara.banner.postermaker.view.FitEditText;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import footerLabel.ColorChangeListener;
import footerLabel.OnFontChangeListener;
import overlayLayout.BorderedStickerView;
import captionLabel.OnSeekChangeListener;

public class EditPosterActivity extends BaseActivity implements View.OnClickListener, ColorChangeListener, SeekBar.OnSeekBarChangeListener,
        OnFontChangeListener, StickerView.TouchEventListener, BorderedStickerView.OnColorPickListener, OnSeekChangeListener {
    LinearLayout colorLayout3, fontsSpacingLayout;
    RelativeLayout optionsPanel, colorLayout2, arrangePanel, adContainer;
    int defaultValue = 80;
    int bgAlpha = 0, bgColor = Color.BLACK;
    String bgDrawableName = "0";
    String fontName = "", colorType, profileType, canvasSize;
    float rotation = 0.0f;
    int textColor = Color.BLACK;
    int shadowProgress = 0;
    String backgroundPath;
    boolean hasChanges = false;
    float canvasHeight, canvasWidth2;
    private TextView fontsControlLabel, fontStyleLabel, curveLabel, colorsControlLabel, shadowControlLabel, bgControlLabel;
    private TextView tabShape, titleText;
    private RelativeLayout addStickerLayout;
    private File cameraPhotoFile;
    int textAlpha2 = 100, textColor2 = Color.WHITE;
    SeekBar seekBar;
    private Animation animationUp, animationDown;
    private SeekBar shadowSeekBar, alphaSeekBar;
    private RelativeLayout overlayLayout;
    private ImageView framePreview;
    public static ImageView posterImage;
    public static RelativeLayout stickerContainer;
    ImageView backButton, fontButton, cameraStickerButton;
    LinearLayout backgroundLayout;
    ArrayList<TemplateInfo> redoStack = new ArrayList<>();
    int designHeight = 960;
    float zoomScale = 1.0f;
    boolean borderEnabled = true;
    boolean animateEnabled = true;

    @Override
    public void onSetupDone(int setupDone) {
        Log.e("edit", "===setupDone==" + setupDone);
    }

    @Override
    public void onEditTextRequested() {
        openSelectedTextEditor();
    }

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

    @Override
    public void onImageListLoaded(ArrayList<BackgroundImage> arrayList, int fromWhere, String divider) {
        if (fromWhere == 0) {
            // sticker fragment
            showStickerFragment(arrayList, divider);
        } else {
            showBackgroundFragment(arrayList);
        }
    }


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

                            seekBar.setProgress(100);
                            getCurveSeekBar(EditPosterActivity.this).setProgress(0);
                            getSpacingSeekBar(EditPosterActivity.this).setProgress(255);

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
                        optionsPanel.startAnimation(getSlideAnimation(EditPosterActivity.this));
                    }
                    afterTextAdded(EditPosterActivity.this);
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

        if (resultCode == RESULT_OK) {

            arrangePanel.setVisibility(View.GONE);

            if (data != null || requestCode == 805 || requestCode == 4 || requestCode == 808) {
                Bundle bundle = null;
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
                if (requestCode == 807) {
                    try {
                        String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                        Uri destinationUri = Uri.fromFile(new File(this.getFilesDir(), destinationFileName));
                        UCrop.Options options = new UCrop.Options();
                        options.d(true);
                        UCrop.of(data.getData(), destinationUri).withOptions(options).start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                if (requestCode == 805) {

                    try {
                        String destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png";
                        Uri destinationUri = Uri.fromFile(new File(this.getFilesDir(), destinationFileName));
                        UCrop.Options options = new UCrop.Options();
                        options.d(true);
                        UCrop.of(FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", cameraPhotoFile), destinationUri).withOptions(options).start(this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (requestCode == 809) {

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

                if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                    handleCropResult(data);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.a(data);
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
            editingExisting = false;

        }

    }
    private int pendingRequest = 0;
    private boolean editingExisting = false;

}
