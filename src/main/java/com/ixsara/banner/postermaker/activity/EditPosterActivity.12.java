package com.ixsara.banner.postermaker.activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.pojoclass.ElementInfo;
import com.ixsara.banner.postermaker.pojoclass.Sticker_info;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;
import com.ixsara.banner.postermaker.pojoclass.Text_info;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.ViewIdGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import database.DataBaseHelper;
import listener.ColorChangeListener;
import listener.OnFontChangeListener;
import seekbar.OnSeekChangeListener;
import textsticker.BorderedStickerView;

public class EditPosterActivity extends BaseActivity implements View.OnClickListener, ColorChangeListener,SeekBar.OnSeekBarChangeListener,OnFontChangeListener, StickerView.TouchEventListener, BorderedStickerView.OnColorPickListener, OnSeekChangeListener{

    public static RelativeLayout stickerContainer;
    ImageView backgroundImageView;
    int catId;
    String backgroundPath;
    int panelState;
    LinearLayout backgroundLayout;
    RelativeLayout rightPanel;
    RelativeLayout rightPanel2;
    RelativeLayout overlayLayout;
    int overlayBlur;
    int overlayOpacity;
    String profileType;
    String ratio;
    ProgressDialog progressDialog;
    float canvasHeight;
    float canvasWidth2;
    LinearLayout colorLayout;
    ProgressDialog loadingDialog;
    int templateId;
    private TextView titleText;
    LinearLayout curvePanel;
    ImageView guidelinesView;
    private RelativeLayout maskLayout;
    HashMap<Integer,Object> orderedElements;
    boolean errorShown = true;
    int defaultSize = 80;
    int bgAlpha = 0;
    int bgColor = -16777216;
    String bgDrawableName = "0";
    boolean canEdit = true;
    String fontName = "";
    String frameName = "";
    int currentPosition = 0;
    String overlayName = "";
    float rotation = 0.0F;
    int shadowColor = -16777216;
    int shadowProgress = 0;
    int effectIndex = 0;
    int textAlpha = 100;
    int textColor = -1;
    String tempPath = "";
    int stickerColor = Color.parseColor("#ffffff");
    int colorPosition = 0;
    ArrayList<Text_info> textInfos=new ArrayList<>();
    ArrayList<Sticker_info> stickerInfos=new ArrayList<>();
    ArrayList<ElementInfo> elementInfoList=new ArrayList<>();
    ArrayList<TextInfo> textInfoList=new ArrayList<>();
    float zoomScale = 1.0F;
    boolean borderEnabled = true;
    boolean animateEnabled = true;
    private int defaultShadowColor = Color.parseColor("#4149b6");
    private int selectedTab = 0;

    private class LoadPosterTask extends AsyncTask<String, String, Boolean>
    {
        int selectedIndex = 0;
        String pageNo ="1";

        @Override
        protected Boolean doInBackground(String... params)
        {
            if(catId == 0) {
                selectedIndex = Integer.parseInt(params[0]);
            } else {
                selectedIndex = 0;
            }

            TemplateInfo locTemplateInfo = (TemplateInfo) getTemplateList(EditPosterActivity.this).get(selectedIndex);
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
            setTailProgress(EditPosterActivity.this, Integer.parseInt(tailProgress));

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            pageNo = String.valueOf(Integer.parseInt(pageNo));
            if(((TemplateInfo) getTemplateList(EditPosterActivity.this).get(selectedIndex)).getTYPE().equals("USER"))
            {
                if(catId!=0)
                {
                    loadUserPosterByFrame(EditPosterActivity.this,ratio,pageNo,frameName,"created");
                }else
                {
                    loadUserPosterByPath(EditPosterActivity.this,ratio,pageNo,tempPath,"created");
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

    private class BuildCanvasItemsTask extends AsyncTask<String, String, Boolean>
    {
        @Override
        protected Boolean doInBackground(String... params)
        {
            DataBaseHelper dbHelper = DataBaseHelper.getInstance(getApplicationContext());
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
                        int getWd = percentRangeToWidth(Float.valueOf(stickerInfos.get(li).getSt_x_pos()), Float.valueOf(stickerInfos.get(li).getSt_width()));
                        int getHt= percentRangeToHeight(Float.valueOf(stickerInfos.get(li).getSt_y_pos()), Float.valueOf(stickerInfos.get(li).getSt_height()));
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

                        elementList.add(new ElementInfo(panelState, percentToWidth(Float.valueOf(stickerInfos.get(li).getSt_x_pos())), percentToHeight(Float.valueOf(stickerInfos.get(li).getSt_y_pos())), getWd, getHt,
                                stRot, 0f, "", "STICKER",Integer.parseInt(stickerInfos.get(li).getSt_order()),0,255,0,0,0,0,stickerInfos.get(li).getSt_image(), "colored",1,0,str_path,"","",null,null));

                    }
                    catch (Exception e)
                    {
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
                        int shadowColor = -16777216;
                        int shadowProgress = 0;
                        String bgDrawble = "0";
                        int bgColor = -16777216;
                        int bgAlpha = 0;

                        float getXPos = percentToWidth(Float.valueOf(textInfos.get(li2).getTxt_x_pos()));
                        float getYPos = percentToHeight(Float.valueOf(textInfos.get(li2).getTxt_y_pos()));

                        int getWdRange = percentRangeToWidth(Float.valueOf(textInfos.get(li2).getTxt_x_pos()), Float.valueOf(textInfos.get(li2).getTxt_width()));
                        int getHtRangeWithMargin = percentRangeToHeightWithMargin(Float.valueOf(textInfos.get(li2).getTxt_y_pos()), Float.valueOf(textInfos.get(li2).getTxt_height()));

                        float rotation = Float.parseFloat(textInfos.get(li2).getTxt_rotation());
                        String elementType = "TEXT";

                        int order = Integer.parseInt(textInfos.get(li2).getTxt_order());

                        textList.add(new TextInfo(panelState, txtLabel, fontFamily, Color.parseColor(fontColor), textAlpha, shadowColor, shadowProgress, bgDrawble, bgColor, bgAlpha, getXPos, getYPos,getWdRange, getHtRangeWithMargin,rotation, elementType, order,0,0,0,0,0,"","",""));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }

            dbHelper.close();

            orderedElements = new HashMap<Integer, Object>();
            for(TextInfo textInfo : textList)
            {
                orderedElements.put(textInfo.getORDER(), textInfo);
            }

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

                        if (getExistCategory.equals(""))
                        {
                            stickerView = new StickerView(EditPosterActivity.this);

                            stickerContainer.addView(stickerView);
                            stickerView.optimizeScreen(canvasWidth2, canvasHeight);
                            stickerView.setMainLayoutWH(getCanvasLayout(EditPosterActivity.this).getWidth(), getCanvasLayout(EditPosterActivity.this).getHeight());
                            stickerView.setComponentInfo(elementInfo);

                            stickerView.setId(ViewIdGenerator.generateViewId());
                            stickerView.optimize(getCanvasScale(EditPosterActivity.this),getStickerScale(EditPosterActivity.this));
                            stickerView.setOnTouchCallbackListener(EditPosterActivity.this);
                            stickerView.setBorderVisibility(false);

                            effectIndex++;
                        }
                        else
                        {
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
                                File imgFile = new File(getExistCategory);

                                if (imgFile.exists())
                                {
                                    stickerView = new StickerView(EditPosterActivity.this);

                                    stickerContainer.addView(stickerView);
                                    stickerView.optimizeScreen(canvasWidth2, canvasHeight);
                                    stickerView.setMainLayoutWH(getCanvasLayout(EditPosterActivity.this).getWidth(), getCanvasLayout(EditPosterActivity.this).getHeight());
                                    stickerView.setComponentInfo(elementInfo);

                                    stickerView.setId(ViewIdGenerator.generateViewId());
                                    stickerView.optimize(getCanvasScale(EditPosterActivity.this),getStickerScale(EditPosterActivity.this));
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
                                File imgFile = new File(getExistCategory);

                                if (imgFile.exists())
                                {
                                    stickerView = new StickerView(EditPosterActivity.this);

                                    stickerContainer.addView(stickerView);
                                    stickerView.optimizeScreen(canvasWidth2, canvasHeight);
                                    stickerView.setMainLayoutWH(getCanvasLayout(EditPosterActivity.this).getWidth(), getCanvasLayout(EditPosterActivity.this).getHeight());
                                    stickerView.setComponentInfo(elementInfo);

                                    stickerView.setId(ViewIdGenerator.generateViewId());
                                    stickerView.optimize(getCanvasScale(EditPosterActivity.this),getStickerScale(EditPosterActivity.this));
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
                        BorderedStickerView sticker = new BorderedStickerView(EditPosterActivity.this, false);
                        stickerContainer.addView(sticker);
                        sticker.setTextInfo((TextInfo) element,false);

                        sticker.setId(ViewIdGenerator.generateViewId());
                        sticker.optimize(getCanvasScale(EditPosterActivity.this),getStickerScale(EditPosterActivity.this));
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

                if(!overlayName.equals(""))
                {
                    setOverlayResource(EditPosterActivity.this, getResources().getIdentifier(overlayName, "drawable", getPackageName()));
                }

                finishLoadingCanvas(EditPosterActivity.this);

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
