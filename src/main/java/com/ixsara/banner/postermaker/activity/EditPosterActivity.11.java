package com.ixsara.banner.postermaker.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.ElementInfo;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.ViewIdGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import s3.TemplateDatabase;
import t3.OnSeekChangeListener;
import u3.ColorChangeListener;
import u3.OnFontChangeListener;
import w3.BorderedStickerView;

public class EditPosterActivity extends BaseActivity implements View.OnClickListener, ColorChangeListener, SeekBar.OnSeekBarChangeListener, OnFontChangeListener, StickerView.TouchEventListener, BorderedStickerView.OnColorPickListener, OnSeekChangeListener {
    ImageView backgroundImage;
    RelativeLayout backgroundImageLayer;
    ImageView cropPreview;
    ImageView undoButton;
    String backgroundPath;
    ProgressBar loadingBar;
    ImageView redoButton;
    LinearLayout addPanel;
    LinearLayout curvePanel;
    LinearLayout stickerColorPanel;
    RelativeLayout contentLayout;
    RelativeLayout editorLayout;
    float canvasHeight;
    float canvasWidth2;
    public static RelativeLayout stickerContainer;
    ScrollView editScrollView;
    private RelativeLayout overlayLayout;
    ProgressDialog progressDialog;
    int templateId2;
    ProgressDialog loadingDialog;


    boolean errorShown = true;
    int defaultProgress = 80;
    int bgAlpha = 0;
    int bgColor = Color.BLACK;
    String bgDrawableName = "0";
    boolean canEdit = true;
    String fontName = "";
    float rotation = 0;
    int textColor = -16777216;
    int shadowProgress = 0;
    int effectIndex = 0;
    int textAlpha = 100;
    int textColor2 = -1;
    ArrayList<ElementInfo> elementList = new ArrayList<>();
    ArrayList<TextInfo> textList = new ArrayList<>();
    HashMap<Integer, Object> orderedElements;

    int designWidth = 720;
    int designHeight = 960;
    float zoomScale = 1f;
    boolean hasChanged = false;
    int backgroundType = 0;
    boolean borderEnabled = true;
    boolean animateEnabled = true;

    String profileType;

    private TextView titleText;
    private int defaultShadowColor = Color.parseColor("#4149b6");
    private int alignmentMode = 0;
    private int currentIndex = 0;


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
                    sticker.optimize(overlayName(EditPosterActivity.this), getStickerScale(EditPosterActivity.this));
                    sticker.setOnTouchCallbackListener(EditPosterActivity.this);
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

    private class AddItemsToCanvasTask extends AsyncTask<String, String, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {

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
                List<Integer> keys = new ArrayList<>(orderedElements.keySet());
                Collections.sort(keys);
                for (int i1 = 0, j = keys.size(); i1 < j; i1++) {

                    Object object1 = orderedElements.get(keys.get(i1));
                    if (object1 instanceof ElementInfo) {
                        String stickerPath = ((ElementInfo) object1).getSTKR_PATH();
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
                                    sticker.optimize(overlayName(EditPosterActivity.this), getStickerScale(EditPosterActivity.this));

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
                                    sticker.optimize(overlayName(EditPosterActivity.this), getStickerScale(EditPosterActivity.this));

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

                            StickerView sticker = new StickerView(EditPosterActivity.this, true);

                            stickerContainer.addView(sticker);
                            sticker.optimizeScreen(canvasWidth2, canvasHeight);
                            sticker.setMainLayoutWH
                                    (getCanvasLayout(EditPosterActivity.this).getWidth(),
                                            getCanvasLayout(EditPosterActivity.this).getHeight());
                            sticker.setComponentInfo((ElementInfo) object1);
                            sticker.setId(ViewIdGenerator.generateViewId());
                            sticker.optimize(overlayName(EditPosterActivity.this), getStickerScale(EditPosterActivity.this));

                            sticker.setOnTouchCallbackListener(EditPosterActivity.this);
                            sticker.setBorderVisibility(false);
                            effectIndex++;
                        }
                    } else {

                        BorderedStickerView stickerView = new BorderedStickerView(EditPosterActivity.this, true);

                        stickerContainer.addView(stickerView);
                        stickerView.setTextInfo((TextInfo) object1, false);
                        stickerView.setId(ViewIdGenerator.generateViewId());
                        stickerView.optimize(overlayName(EditPosterActivity.this), getStickerScale(EditPosterActivity.this));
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
                loadingBar.setVisibility(View.GONE);
                redoButton.setVisibility(View.VISIBLE);
                undoButton.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private class LoadTemplateItemsTask extends AsyncTask<String, String, Boolean> {

        HashMap<Integer, Object> orderedTextList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            TemplateDatabase templateDatabase = TemplateDatabase.getInstance(EditPosterActivity.this.getApplicationContext());
            ArrayList<TextInfo> textInfoS = templateDatabase.getTextInfos(templateId2);
            for (int i = 0; i < textInfoS.size(); i++) {
                float width = (designWidth / canvasWidth2) * textInfoS.get(i).getWIDTH();
                float height = (designHeight / canvasHeight) * textInfoS.get(i).getHEIGHT();
                float posX = (designWidth / canvasWidth2) * textInfoS.get(i).getPOS_X();
                float posY = (designHeight / canvasHeight) * textInfoS.get(i).getPOS_Y();
                textInfoS.get(i).setWIDTH((int) width);
                textInfoS.get(i).setHEIGHT((int) height);
                textInfoS.get(i).setPOS_X(posX);
                textInfoS.get(i).setPOS_Y(posY);
            }


            ArrayList<ElementInfo> stickerInfoS = templateDatabase.getElementsByType(templateId2, "STICKER");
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
                final int y = i1;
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
                // after the last item, render the finished layout once the views have settled
                if (j - 1 == y) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (hasChanged) {
                                backgroundImage.setImageResource(0);
                            }
                            colorButton(EditPosterActivity.this, captureViewBitmap(EditPosterActivity.this, backgroundImageLayer));
                            if (backgroundType == 2) {
                                controlsPanel(EditPosterActivity.this);
                            } else {
                                scrollContainer(EditPosterActivity.this);
                            }


                        }
                    }, 500);

                }
            }
        }
    }
}
