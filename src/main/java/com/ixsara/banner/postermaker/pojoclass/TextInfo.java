/*
 * A mutable record of one text layer's settings: content, font, colours and alphas, shadow,
 * background, position, size, rotation, type, order and four extra slots. Values arrive through
 * the 25-argument constructor or one at a time through setters, and come back out through getters.
 * No method validates or converts anything, so ranges and meanings are set by whoever writes the
 * values. The String fields start as empty text, so a no-argument instance returns "" rather than
 * null for them until something else is stored.
 */
package com.ixsara.banner.postermaker.pojoclass;

public class TextInfo {
    /**
     * Zero on a no-argument instance; nothing in this class ties it to any stored template.
     */
    private int TEMPLATE_ID;
    /**
     * The empty-text defaults hold only for the no-argument constructor; the full constructor and
     * the setters overwrite them with whatever is passed, null included.
     */
    private String TEXT = "";
    private String FONT_NAME = "";
    private int TEXT_COLOR;
    private int TEXT_ALPHA;
    private int SHADOW_COLOR;
    private int SHADOW_PROG;
    private String BG_DRAWABLE = "";
    private int BG_COLOR;
    private int BG_ALPHA;
    /**
     * Position is kept as float while WIDTH and HEIGHT are int, so a caller moving values between
     * them converts, and may truncate, on its own side.
     */
    private float POS_X;
    private float POS_Y;
    private int WIDTH;
    private int HEIGHT;
    /**
     * Stored as given; nothing here wraps it into a 0 to 360 range.
     */
    private float ROTATION;
    private String TYPE = "";
    private int ORDER;
    private int XROTATEPROG;
    private int YROTATEPROG;
    private int ZROTATEPROG;
    private int CURVE_PROG;
    /**
     * FIELD_ONE is an int while FIELD_TWO to FIELD_FOUR are Strings; none of them is used in this
     * class beyond its getter and setter.
     */
    private int FIELD_ONE;
    private String FIELD_TWO = "";
    private String FIELD_THREE = "";
    private String FIELD_FOUR = "";

    /**
     * Leaves every numeric field at zero and every String field at empty text.
     */
    public TextInfo() {
    }

    /**
     * Assigns each argument to the field of the same name. Many neighbouring parameters share a
     * type, for example TEXT_COLOR, TEXT_ALPHA, SHADOW_COLOR and SHADOW_PROG are all int, so two
     * swapped arguments still compile and end up in the wrong fields with no error.
     */
    public TextInfo(int TEMPLATE_ID, String TEXT, String FONT_NAME, int TEXT_COLOR, int TEXT_ALPHA, int SHADOW_COLOR, int SHADOW_PROG, String BG_DRAWABLE, int BG_COLOR, int BG_ALPHA, float POS_X, float POS_Y, int WIDTH, int HEIGHT, float ROTATION, String TYPE, int ORDER, int XROTATEPROG, int YROTATEPROG, int ZROTATEPROG, int CURVE_PROG, int FIELD_ONE, String FIELD_TWO, String FIELD_THREE, String FIELD_FOUR) {
        this.TEMPLATE_ID = TEMPLATE_ID;
        this.TEXT = TEXT;
        this.FONT_NAME = FONT_NAME;
        this.TEXT_COLOR = TEXT_COLOR;
        this.TEXT_ALPHA = TEXT_ALPHA;
        this.SHADOW_COLOR = SHADOW_COLOR;
        this.SHADOW_PROG = SHADOW_PROG;
        this.BG_DRAWABLE = BG_DRAWABLE;
        this.BG_COLOR = BG_COLOR;
        this.BG_ALPHA = BG_ALPHA;
        this.POS_X = POS_X;
        this.POS_Y = POS_Y;
        this.WIDTH = WIDTH;
        this.HEIGHT = HEIGHT;
        this.ROTATION = ROTATION;
        this.TYPE = TYPE;
        this.ORDER = ORDER;
        this.XROTATEPROG = XROTATEPROG;
        this.YROTATEPROG = YROTATEPROG;
        this.ZROTATEPROG = ZROTATEPROG;
        this.CURVE_PROG = CURVE_PROG;
        this.FIELD_ONE = FIELD_ONE;
        this.FIELD_TWO = FIELD_TWO;
        this.FIELD_THREE = FIELD_THREE;
        this.FIELD_FOUR = FIELD_FOUR;
    }

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public void setTEMPLATE_ID(int TEMPLATE_ID) {
        this.TEMPLATE_ID = TEMPLATE_ID;
    }

    public String getTEXT() {
        return TEXT;
    }

    /**
     * Setters store the argument as passed, so setTEXT(null) replaces the empty-text default and
     * getTEXT then returns null.
     */
    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public String getFONT_NAME() {
        return FONT_NAME;
    }

    public void setFONT_NAME(String FONT_NAME) {
        this.FONT_NAME = FONT_NAME;
    }

    public int getTEXT_COLOR() {
        return TEXT_COLOR;
    }

    public void setTEXT_COLOR(int TEXT_COLOR) {
        this.TEXT_COLOR = TEXT_COLOR;
    }

    public int getTEXT_ALPHA() {
        return TEXT_ALPHA;
    }

    public void setTEXT_ALPHA(int TEXT_ALPHA) {
        this.TEXT_ALPHA = TEXT_ALPHA;
    }

    public int getSHADOW_COLOR() {
        return SHADOW_COLOR;
    }

    public void setSHADOW_COLOR(int SHADOW_COLOR) {
        this.SHADOW_COLOR = SHADOW_COLOR;
    }

    public int getSHADOW_PROG() {
        return SHADOW_PROG;
    }

    public void setSHADOW_PROG(int SHADOW_PROG) {
        this.SHADOW_PROG = SHADOW_PROG;
    }

    public String getBG_DRAWABLE() {
        return BG_DRAWABLE;
    }

    public void setBG_DRAWABLE(String BG_DRAWABLE) {
        this.BG_DRAWABLE = BG_DRAWABLE;
    }

    public int getBG_COLOR() {
        return BG_COLOR;
    }

    public void setBG_COLOR(int BG_COLOR) {
        this.BG_COLOR = BG_COLOR;
    }

    public int getBG_ALPHA() {
        return BG_ALPHA;
    }

    public void setBG_ALPHA(int BG_ALPHA) {
        this.BG_ALPHA = BG_ALPHA;
    }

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

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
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

    public void setORDER(int ORDER) {
        this.ORDER = ORDER;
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

    public int getCURVE_PROG() {
        return CURVE_PROG;
    }

    public void setCURVE_PROG(int CURVE_PROG) {
        this.CURVE_PROG = CURVE_PROG;
    }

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
}
