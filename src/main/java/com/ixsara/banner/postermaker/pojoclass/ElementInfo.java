/*
 * Mutable record for one element placed on a template. It holds position, size, rotations,
 * stacking order, color, opacity, hue and several loosely typed extra fields, plus an optional Uri
 * and an in-memory Bitmap. TemplateInfo keeps a list of these. Every field has a plain getter and
 * setter with no validation or copying, so any range rules belong to the callers.
 */
package com.ixsara.banner.postermaker.pojoclass;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Neither Parcelable nor Serializable, so instances, including any Bitmap they hold, stay within
 * the process.
 */
public class ElementInfo {
    /**
     * With the no-arg constructor, int fields start at 0 and float fields at 0.0.
     */
    private int TEMPLATE_ID;
    private float POS_X;
    private float POS_Y;
    private int WIDTH;
    private int HEIGHT;
    private float ROTATION;
    private float Y_ROTATION;
    /**
     * With the no-arg constructor, String fields start non-null. The full constructor stores
     * whatever it is given, null included.
     */
    private String RES_ID = "";
    private String TYPE = "";
    private int ORDER;
    private int STC_COLOR;
    private int STC_OPACITY;
    private int XROTATEPROG;
    private int YROTATEPROG;
    private int ZROTATEPROG;
    private int SCALE_PROG;
    private String STKR_PATH = "";
    private String COLORTYPE = "";
    private int STC_HUE;
    private int FIELD_ONE;
    private String FIELD_TWO = "";
    private String FIELD_THREE = "";
    private String FIELD_FOUR = "";
    /**
     * RES_URI and BITMAP start null and may stay null.
     */
    private Uri RES_URI;
    private Bitmap BITMAP;

    public ElementInfo() {
    }

    /**
     * Takes all 25 fields positionally, in declaration order. Many neighbouring parameters share a
     * type, such as POS_X and POS_Y, WIDTH and HEIGHT, or XROTATEPROG, YROTATEPROG and
     * ZROTATEPROG. A swapped argument therefore compiles and only shows up as wrong values.
     */
    public ElementInfo(int TEMPLATE_ID, float POS_X, float POS_Y, int WIDTH, int HEIGHT, float ROTATION, float Y_ROTATION, String RES_ID, String TYPE, int ORDER, int STC_COLOR, int STC_OPACITY, int XROTATEPROG, int YROTATEPROG, int ZROTATEPROG, int SCALE_PROG, String STKR_PATH, String COLORTYPE, int STC_HUE, int FIELD_ONE, String FIELD_TWO, String FIELD_THREE, String FIELD_FOUR, Uri RES_URI, Bitmap BITMAP) {
        this.TEMPLATE_ID = TEMPLATE_ID;
        this.POS_X = POS_X;
        this.POS_Y = POS_Y;
        this.WIDTH = WIDTH;
        this.HEIGHT = HEIGHT;
        this.ROTATION = ROTATION;
        this.Y_ROTATION = Y_ROTATION;
        this.RES_ID = RES_ID;
        this.TYPE = TYPE;
        this.ORDER = ORDER;
        this.STC_COLOR = STC_COLOR;
        this.STC_OPACITY = STC_OPACITY;
        this.XROTATEPROG = XROTATEPROG;
        this.YROTATEPROG = YROTATEPROG;
        this.ZROTATEPROG = ZROTATEPROG;
        this.SCALE_PROG = SCALE_PROG;
        this.STKR_PATH = STKR_PATH;
        this.COLORTYPE = COLORTYPE;
        this.STC_HUE = STC_HUE;
        this.FIELD_ONE = FIELD_ONE;
        this.FIELD_TWO = FIELD_TWO;
        this.FIELD_THREE = FIELD_THREE;
        this.FIELD_FOUR = FIELD_FOUR;
        this.RES_URI = RES_URI;
        // The Bitmap reference is stored as is, so the caller and this record share one Bitmap.
        // Recycling it elsewhere affects this element too.
        this.BITMAP = BITMAP;
    }

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public void setTEMPLATE_ID(int TEMPLATE_ID) {
        this.TEMPLATE_ID = TEMPLATE_ID;
    }

    /**
     * Positions are floats while WIDTH and HEIGHT are ints, so a size computed as a float must be
     * rounded or cast before setWIDTH or setHEIGHT.
     */
    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    /**
     * ROTATION and Y_ROTATION are stored exactly as given, with no wrapping into a range such as 0
     * to 360.
     */
    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public float getY_ROTATION() {
        return Y_ROTATION;
    }

    public void setY_ROTATION(float Y_ROTATION) {
        this.Y_ROTATION = Y_ROTATION;
    }

    public String getRES_ID() {
        return RES_ID;
    }

    public void setRES_ID(String RES_ID) {
        this.RES_ID = RES_ID;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public int getORDER() {
        return ORDER;
    }

    /**
     * ORDER is stored as given. Nothing here keeps order values unique across a template's
     * elements.
     */
    public void setORDER(int ORDER) {
        this.ORDER = ORDER;
    }

    public int getSTC_COLOR() {
        return STC_COLOR;
    }

    public void setSTC_COLOR(int STC_COLOR) {
        this.STC_COLOR = STC_COLOR;
    }

    public int getSTC_OPACITY() {
        return STC_OPACITY;
    }

    public void setSTC_OPACITY(int STC_OPACITY) {
        this.STC_OPACITY = STC_OPACITY;
    }

    public int getXROTATEPROG() {
        return XROTATEPROG;
    }

    public void setXROTATEPROG(int XROTATEPROG) {
        this.XROTATEPROG = XROTATEPROG;
    }

    public int getYROTATEPROG() {
        return YROTATEPROG;
    }

    public void setYROTATEPROG(int YROTATEPROG) {
        this.YROTATEPROG = YROTATEPROG;
    }

    public int getZROTATEPROG() {
        return ZROTATEPROG;
    }

    public void setZROTATEPROG(int ZROTATEPROG) {
        this.ZROTATEPROG = ZROTATEPROG;
    }

    public int getSCALE_PROG() {
        return SCALE_PROG;
    }

    public void setSCALE_PROG(int SCALE_PROG) {
        this.SCALE_PROG = SCALE_PROG;
    }

    public String getSTKR_PATH() {
        return STKR_PATH;
    }

    public void setSTKR_PATH(String STKR_PATH) {
        this.STKR_PATH = STKR_PATH;
    }

    public String getCOLORTYPE() {
        return COLORTYPE;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public int getSTC_HUE() {
        return STC_HUE;
    }

    public void setSTC_HUE(int STC_HUE) {
        this.STC_HUE = STC_HUE;
    }

    /**
     * FIELD_ONE is an int, while FIELD_TWO to FIELD_FOUR are Strings. The code that fills them
     * decides what they hold.
     */
    public int getFIELD_ONE() {
        return FIELD_ONE;
    }

    public void setFIELD_ONE(int FIELD_ONE) {
        this.FIELD_ONE = FIELD_ONE;
    }

    public String getFIELD_TWO() {
        return FIELD_TWO;
    }

    public void setFIELD_TWO(String FIELD_TWO) {
        this.FIELD_TWO = FIELD_TWO;
    }

    public String getFIELD_THREE() {
        return FIELD_THREE;
    }

    public void setFIELD_THREE(String FIELD_THREE) {
        this.FIELD_THREE = FIELD_THREE;
    }

    public String getFIELD_FOUR() {
        return FIELD_FOUR;
    }

    public void setFIELD_FOUR(String FIELD_FOUR) {
        this.FIELD_FOUR = FIELD_FOUR;
    }

    public Uri getRES_URI() {
        return RES_URI;
    }

    public void setRES_URI(Uri RES_URI) {
        this.RES_URI = RES_URI;
    }

    public Bitmap getBITMAP() {
        return BITMAP;
    }

    /**
     * Holding a Bitmap keeps its pixel memory alive for as long as this record is reachable.
     */
    public void setBITMAP(Bitmap BITMAP) {
        this.BITMAP = BITMAP;
    }
}
