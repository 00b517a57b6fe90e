package com.ixsara.banner.postermaker.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.BackgroundImage;
import com.ixsara.banner.postermaker.pojoclass.ElementInfo;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.ImageUtils;
import com.ixsara.banner.postermaker.utils.PreferenceClass;
import com.ixsara.banner.postermaker.utils.PrintDocument;
import com.ixsara.banner.postermaker.utils.ViewIdGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import fragments.BackgroundCategoryFragment;
import poster.fragments.BackgroundFragment;
import fragments.InnerBackgroundFragment;
import poster.fragments.MainArtFragment;

import database.TemplateDatabase;

import callbacks.OnSeekChangeListener;

import listeners.ColorChangeListener;
import listeners.OnFontChangeListener;

import views.BorderedStickerView;

import uz.shift.colorpicker.LineColorPicker;

public class EditPosterActivity extends BaseActivity implements View.OnClickListener, ColorChangeListener,
        SeekBar.OnSeekBarChangeListener, OnFontChangeListener, StickerView.TouchEventListener,
        BorderedStickerView.OnColorPickListener, OnSeekChangeListener {

    String tempPath = "";
    int templateId = 1001;
    int templateId2;
    int selectedOverlayResId = 0;
    RelativeLayout editorLayout;
    public static RelativeLayout stickerContainer;
    public static Bitmap backgroundBitmap;
    private Bitmap cachedBitmap;
    public static EditPosterActivity instance;
    public static boolean isTemplateSaved;
    int overlayOpacity;
    int overlayBlur;
    String canvasSize;
    String colorType;
    String backgroundPath;
    String profileType;
    float canvasHeight;
    float canvasWidth2;
    float scrollTop;
    int currentTemplateIndex;
    ProgressBar loadingBar;
    private Animation animationUp;
    int designWidth = 720;
    int designHeight = 960;
    float zoomScale = 1f;
    FrameLayout bottomFrame;
    private LinearLayout bottomBar;
    LinearLayout bottomBar2;
    LinearLayout shadowControlsPanel;
    RelativeLayout arrangePanel;
    RelativeLayout colorLayout;
    RelativeLayout colorLayout2;
    RelativeLayout bottomLayout;
    RelativeLayout contentLayout;
    RelativeLayout backgroundImageLayout;
    ImageView backgroundImage;
    ImageView backgroundImageView;
    ImageView backgroundPreview;
    ImageView backgroundPreview2;
    private ImageView framePreview;
    ImageView overlayImageView;
    private TextView titleText;
    private Typeface boldTypeface;
    private Typeface boldTypeface2;
    private LineColorPicker backgroundColorPicker;
    ProgressDialog progressDialog;
    private PreferenceClass preferences;
    private RelativeLayout canvasContainer;
    private RelativeLayout centerLayout;
    private RelativeLayout overlayLayout;
    private RelativeLayout addTextLayout;
    private LinearLayout curvePanel;
    String frameName = "";
    String overlayName = "";
    private SeekBar alphaSeekBar2;
    private SeekBar opacitySeekBar;
    private SeekBar blurSeekBar;
    int imageAlpha = 80;
    int textColor = Color.BLACK;
    LinearLayout colorPickerLayout;
    private SeekBar hueSeekBar;
    String ratio;
    int shadowLevel = 0;
    ArrayList<TemplateInfo> templateList = new ArrayList<>();
    ArrayList<ElementInfo> elementInfoList = new ArrayList<>();
    ArrayList<TextInfo> textInfoList = new ArrayList<>();
    boolean borderEnabled = true;
    // Undo/Redo support
    boolean animateEnabled = true;
    private int defaultShadowColor = Color.parseColor("#4149b6");
    private int alignmentMode = 0;
    private float lineSpacing = 0.0f;
    private int blurProgress = 0;
    private int rotationAngle = 90;

    private void saveTemplate(boolean isAutoSave) {
        canvasContainer.setDrawingCacheEnabled(true);
        Bitmap templateBitmap = Bitmap.createBitmap(canvasContainer.getDrawingCache());
        canvasContainer.setDrawingCacheEnabled(false);
        TemplateDatabase templateDatabase = null;
        try {
            tempPath = AllConstants.saveBitmapObject1(backgroundBitmap, this); // Background bitmap save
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
                templateDatabase = TemplateDatabase.getInstance(getApplicationContext());
                int insertedId = (int) templateDatabase.insertTemplate(templateInfo);
                templateId2 = insertedId;
                int childCount = stickerContainer.getChildCount();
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
            if (new File(tempPath).exists()) {
                com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap().apply(new com.bumptech.glide.request.RequestOptions().skipMemoryCache(true)).load(tempPath).into(new i3.i_2<Bitmap>() {
                    @Override
                    public void c(Bitmap resource, j3.d_2<? super Bitmap> transition) {
                        EditPosterActivity.this.backgroundImage.setImageBitmap(resource);
                        if (EditPosterActivity.this.selectedOverlayResId != 0 && EditPosterActivity.this.backgroundImageView.getVisibility() == View.VISIBLE) {
                            EditPosterActivity.this.overlayImageView.setVisibility(View.VISIBLE);

                            try {
                                EditPosterActivity.this.overlayImageView.setImageBitmap(BitmapFactory.decodeResource(EditPosterActivity.this.getResources(), EditPosterActivity.this.selectedOverlayResId));
                            } catch (OutOfMemoryError memoryError) {
                                memoryError.printStackTrace();
                                android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeResource(EditPosterActivity.this.getResources(), EditPosterActivity.this.selectedOverlayResId, options);
                                android.graphics.BitmapFactory.Options options2 = new android.graphics.BitmapFactory.Options();
                                options2.inSampleSize = ImageUtils.getClosestResampleSize(options.outWidth, options.outHeight, EditPosterActivity.getCanvasLayout(EditPosterActivity.this).getWidth() < EditPosterActivity.getCanvasLayout(EditPosterActivity.this).getHeight() ? EditPosterActivity.getCanvasLayout(EditPosterActivity.this).getWidth() : EditPosterActivity.getCanvasLayout(EditPosterActivity.this).getHeight());
                                options.inJustDecodeBounds = false;
                                EditPosterActivity.this.overlayImageView.setImageBitmap(BitmapFactory.decodeResource(EditPosterActivity.this.getResources(), EditPosterActivity.this.selectedOverlayResId, options2));
                            }

                            EditPosterActivity.this.overlayImageView.setImageAlpha(EditPosterActivity.this.imageAlpha);
                        }

                        new LoadTemplateItemsTask().execute(new String[]{"" + EditPosterActivity.this.templateId2});
                    }
                });
            }
            if (templateDatabase != null) {
                templateDatabase.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (templateDatabase != null) {
                templateDatabase.close();
            }

            return;
        } catch (Throwable th) {
            if (templateDatabase != null) {
                templateDatabase.close();
            }
        }
    }

    // Accessors used by the inner classes
    static void accessApplyPickedColor(EditPosterActivity activity, int value) {
        activity.applyPickedColor(value);
    }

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
            if (animateEnabled) {
                templateInfo.setElementInfoArrayList(elementInfoList);
                templateInfo.setTextInfoArrayList(textInfoList);
            } else {
                templateInfo.setElementInfoArrayList(currentElementInfoList);
                templateInfo.setTextInfoArrayList(currentTextInfoList);
            }
            templateList.add(templateInfo);
            updateUndoRedoIcons();
            animateEnabled = false;
        } catch (Exception e) {
            Log.i("testing", "Exception " + e.getMessage());
            e.printStackTrace();
        } catch (Throwable th) {
        }
    }

    static void accessApplyTextColor(EditPosterActivity activity, int value) {
        activity.applyTextColor(value);
    }

    private void saveImageToGallery() {
        new Thread(new Runnable() {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                try {
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Poster Design");
                    Object obj = (file.exists() || file.mkdirs()) ? 1 : null;
                    if (obj != null) {
                        String format = borderEnabled ? "Photo_" + System.currentTimeMillis() + ".png" : "Photo_" + System.currentTimeMillis() + ".jpg";
                        String path = file.getPath() + File.separator + format;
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
                            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", FileProvider.getUriForFile(EditPosterActivity.this, EditPosterActivity.this.getApplicationContext().getPackageName() + ".provider", file2)));
                            Thread.sleep(1000);
                            progressDialog.dismiss();
                            Intent shareIntent = new Intent(EditPosterActivity.this, ShareImageActivity.class);
                            shareIntent.putExtra("uri", Uri.fromFile(new File(path)));
                            shareIntent.putExtra("way", "Poster");
                            startActivity(shareIntent);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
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

    private void printPoster() {
        progressDialog.dismiss();
        try {
            boolean forRealPrint = cachedBitmap.getWidth() <= cachedBitmap.getHeight();
            ((PrintManager) getSystemService("print")).print("Poster File", new PrintDocument(this, "Poster File", 1, cachedBitmap), new PrintAttributes.Builder().setMediaSize(forRealPrint ? PrintAttributes.MediaSize.UNKNOWN_PORTRAIT : PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE).setColorMode(1).build());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "your device in do not support save PDF file. please save Image.", 0).show();
        }
    }

    static void accessApplyFontName(EditPosterActivity activity, String value) {
        activity.applyFontName(value);
    }

    private void showBackgroundFragment(ArrayList<BackgroundImage> backgroundImages) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BackgroundCategoryFragment previousFragment = (BackgroundCategoryFragment) fragmentManager.findFragmentByTag("back_category_frgm_2");
        if (previousFragment != null) {
            fragmentTransaction.l(previousFragment);
        }
        fragmentTransaction.b(R.id.frameContainerBackground, BackgroundCategoryFragment.newInstance(backgroundImages), "back_category_frgm_2");
        fragmentTransaction.f("back_category_frgm_2");
        try {
            fragmentTransaction.h();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void accessApplyBackgroundColor(EditPosterActivity activity, int value) {
        activity.applyBackgroundColor(value);
    }

    private void showStickerFragment(ArrayList<BackgroundImage> images, String folderName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BackgroundFragment previousFragment = (BackgroundFragment) fragmentManager.findFragmentByTag("sticker_list");
        if (previousFragment != null) {
            fragmentTransaction.l(previousFragment);
        }
        fragmentTransaction.b(R.id.frameContainerSticker, BackgroundFragment.newInstance(images, folderName), "sticker_list");
        fragmentTransaction.f("sticker_list");
        try {
            fragmentTransaction.h();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Bitmap accessCreateBitmapFromView(EditPosterActivity activity, View view) {
        return activity.createBitmapFromView(view);
    }

    private void showInnerBackgroundFragment(int width, int height) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        InnerBackgroundFragment previousFragment = (InnerBackgroundFragment) fragmentManager.findFragmentByTag("inback_category_frgm");
        if (previousFragment != null) {
            fragmentTransaction.l(previousFragment);
        }
        fragmentTransaction.b(R.id.frameContainerBackground, InnerBackgroundFragment.newInstance(), "inback_category_frgm");
        try {
            fragmentTransaction.h();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showStickerMainFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MainArtFragment previousFragment = (MainArtFragment) fragmentManager.findFragmentByTag("sticker_main");
        if (previousFragment != null) {
            fragmentTransaction.l(previousFragment);
        }
        fragmentTransaction.b(R.id.frameContainerSticker, MainArtFragment.newInstance(), "sticker_main");
        try {
            fragmentTransaction.h();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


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

    private void addBackgroundSticker(String path, String ratio, Bitmap bitmap, String type) {
        setCanvasBitmap(ImageUtils.resizeBitmap(bitmap, (int) canvasWidth2, (int) canvasHeight), type.equals("created") ? "created" : "nonCreated");
    }

    static Animation accessAnimationUp(EditPosterActivity activity) {
        return activity.animationUp;
    }

    private boolean clearFrameContainer() {
        bottomFrame.removeAllViews();
        bottomFrame.setVisibility(View.GONE);
        return false;
    }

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

    private void openColorPicker(boolean useAlpha) {
        new yuku.ambilwarna.AmbilWarnaDialog(this, defaultShadowColor, useAlpha, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                applyPickedColor(color);
            }

            @Override
            public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
            }
        }).u();
    }

    private void hideStickerBorders() {
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = stickerContainer.getChildAt(i);
            if (childView instanceof BorderedStickerView) {
                BorderedStickerView borderedStickerView = (BorderedStickerView) childView;
                if (borderedStickerView.getBorderVisibility()) {
                    borderedStickerView.hideBorder();
                }
            }
        }
    }

    static RelativeLayout accessOverlayLayout(EditPosterActivity activity) {
        return activity.overlayLayout;
    }
}
