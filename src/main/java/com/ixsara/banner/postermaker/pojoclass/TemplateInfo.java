/*
 * Mutable description of one template. It holds an id, a set of String settings including the
 * thumbnail path, integer overlay opacity and blur, and the lists of TextInfo and ElementInfo that
 * make up its content. TemplateAdapter reads THUMB_URI as a local file path to draw the grid
 * thumbnail. All accessors are plain gets and sets, with no checks or copies.
 */
package com.ixsara.banner.postermaker.pojoclass;

import java.util.ArrayList;

public class TemplateInfo {
    private int TEMPLATE_ID;
    /**
     * String fields start non-null and stay so until a setter stores null.
     */
    private String THUMB_URI = "";
    private String FRAME_NAME = "";
    private String RATIO = "";
    private String PROFILE_TYPE = "";
    private String SEEK_VALUE = "";
    private String TYPE = "";
    private String TEMP_PATH = "";
    private String TEMPCOLOR = "";
    private String OVERLAY_NAME = "";
    /**
     * Opacity and blur are 0 until set.
     */
    private int OVERLAY_OPACITY;
    private int OVERLAY_BLUR;
    /**
     * Both lists start null, so code that iterates them must set them first or check for null.
     */
    private ArrayList<TextInfo> textInfoArrayList;
    private ArrayList<ElementInfo> elementInfoArrayList;

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public void setTEMPLATE_ID(int TEMPLATE_ID) {
        this.TEMPLATE_ID = TEMPLATE_ID;
    }

    public String getTHUMB_URI() {
        return THUMB_URI;
    }

    /**
     * TemplateAdapter passes this value to new File, so it must hold a file system path, not a
     * content URI.
     */
    public void setTHUMB_URI(String THUMB_URI) {
        this.THUMB_URI = THUMB_URI;
    }

    public String getFRAME_NAME() {
        return FRAME_NAME;
    }

    public void setFRAME_NAME(String FRAME_NAME) {
        this.FRAME_NAME = FRAME_NAME;
    }

    public String getRATIO() {
        return RATIO;
    }

    /**
     * RATIO is a String, so any numeric use needs parsing by the caller.
     */
    public void setRATIO(String RATIO) {
        this.RATIO = RATIO;
    }

    public String getPROFILE_TYPE() {
        return PROFILE_TYPE;
    }

    public void setPROFILE_TYPE(String PROFILE_TYPE) {
        this.PROFILE_TYPE = PROFILE_TYPE;
    }

    public String getSEEK_VALUE() {
        return SEEK_VALUE;
    }

    public void setSEEK_VALUE(String SEEK_VALUE) {
        this.SEEK_VALUE = SEEK_VALUE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getTEMP_PATH() {
        return TEMP_PATH;
    }

    public void setTEMP_PATH(String TEMP_PATH) {
        this.TEMP_PATH = TEMP_PATH;
    }

    public String getTEMPCOLOR() {
        return TEMPCOLOR;
    }

    public void setTEMPCOLOR(String TEMPCOLOR) {
        this.TEMPCOLOR = TEMPCOLOR;
    }

    public String getOVERLAY_NAME() {
        return OVERLAY_NAME;
    }

    public void setOVERLAY_NAME(String OVERLAY_NAME) {
        this.OVERLAY_NAME = OVERLAY_NAME;
    }

    public int getOVERLAY_OPACITY() {
        return OVERLAY_OPACITY;
    }

    public void setOVERLAY_OPACITY(int OVERLAY_OPACITY) {
        this.OVERLAY_OPACITY = OVERLAY_OPACITY;
    }

    public int getOVERLAY_BLUR() {
        return OVERLAY_BLUR;
    }

    public void setOVERLAY_BLUR(int OVERLAY_BLUR) {
        this.OVERLAY_BLUR = OVERLAY_BLUR;
    }

    public ArrayList<TextInfo> getTextInfoArrayList() {
        return textInfoArrayList;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up here too.
     */
    public void setTextInfoArrayList(ArrayList<TextInfo> textInfoArrayList) {
        this.textInfoArrayList = textInfoArrayList;
    }

    public ArrayList<ElementInfo> getElementInfoArrayList() {
        return elementInfoArrayList;
    }

    public void setElementInfoArrayList(ArrayList<ElementInfo> elementInfoArrayList) {
        this.elementInfoArrayList = elementInfoArrayList;
    }
}
