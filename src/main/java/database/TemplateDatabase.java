/*
 * Stores poster templates in SQLite across three tables: one row per template, plus text rows and
 * component rows that point back to it by TEMPLATE_ID. A caller inserts the template first, then
 * uses the returned id as the TEMPLATE_ID of its child rows. Templates are read back by TYPE, and
 * each template's children in ORDER_NO order. Every column is mapped by name in onCreate, in an
 * insert method and in a read method, so a new column must be added in all three.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixsara.banner.postermaker.pojoclass.ElementInfo;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;

import java.util.ArrayList;

public class TemplateDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "poster_templates.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_TEMPLATES = "TEMPLATES";
    private static final String TABLE_TEXT_INFO = "TEXT_INFO";
    private static final String TABLE_COMPONENT_INFO = "COMPONENT_INFO";

    /**
     * Each call returns a new helper rather than a shared one. The application context is used so
     * the helper does not hold on to an Activity.
     */
    public static TemplateDatabase getInstance(Context context) {
        return new TemplateDatabase(context.getApplicationContext());
    }

    private TemplateDatabase(Context context) {
        // A null factory gives the default cursors. Raising DATABASE_VERSION makes onUpgrade run
        // on existing databases.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // TEMPLATE_ID is the rowid alias, and it is the value that insertTemplate returns.
        // AUTOINCREMENT keeps the ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + TABLE_TEMPLATES + " (TEMPLATE_ID INTEGER PRIMARY KEY AUTOINCREMENT, THUMB_URI TEXT,"
                + " FRAME_NAME TEXT, RATIO TEXT, PROFILE_TYPE TEXT, SEEK_VALUE TEXT, TYPE TEXT, TEMP_PATH TEXT,"
                + " TEMPCOLOR TEXT, OVERLAY_NAME TEXT, OVERLAY_OPACITY INTEGER, OVERLAY_BLUR INTEGER)");
        // TEMPLATE_ID ties each text row to its template by value only; no foreign key is
        // declared, so callers keep the link themselves.
        db.execSQL("CREATE TABLE " + TABLE_TEXT_INFO + " (TEXT_ID INTEGER PRIMARY KEY AUTOINCREMENT, TEMPLATE_ID INTEGER,"
                + " TEXT TEXT, FONT_NAME TEXT, TEXT_COLOR INTEGER, TEXT_ALPHA INTEGER, SHADOW_COLOR INTEGER,"
                + " SHADOW_PROG INTEGER, BG_DRAWABLE TEXT, BG_COLOR INTEGER, BG_ALPHA INTEGER, POS_X REAL, POS_Y REAL,"
                + " WIDTH INTEGER, HEIGHT INTEGER, ROTATION REAL, TYPE TEXT, ORDER_NO INTEGER, XROTATEPROG INTEGER,"
                + " YROTATEPROG INTEGER, ZROTATEPROG INTEGER, CURVE_PROG INTEGER, FIELD_ONE INTEGER, FIELD_TWO TEXT,"
                + " FIELD_THREE TEXT, FIELD_FOUR TEXT)");
        // Component rows carry a TYPE so one table can hold several kinds of element;
        // getComponentInfoList filters on it.
        db.execSQL("CREATE TABLE " + TABLE_COMPONENT_INFO + " (COMP_ID INTEGER PRIMARY KEY AUTOINCREMENT, TEMPLATE_ID INTEGER,"
                + " POS_X REAL, POS_Y REAL, WIDTH INTEGER, HEIGHT INTEGER, ROTATION REAL, Y_ROTATION REAL, RES_ID TEXT,"
                + " TYPE TEXT, ORDER_NO INTEGER, STC_COLOR INTEGER, STC_OPACITY INTEGER, XROTATEPROG INTEGER,"
                + " YROTATEPROG INTEGER, ZROTATEPROG INTEGER, SCALE_PROG INTEGER, STKR_PATH TEXT, COLORTYPE TEXT,"
                + " STC_HUE INTEGER, FIELD_ONE INTEGER, FIELD_TWO TEXT, FIELD_THREE TEXT, FIELD_FOUR TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading throws away all stored templates and their child rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMPLATES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEXT_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMPONENT_INFO);
        // Reusing onCreate gives new and upgraded databases the same schema.
        onCreate(db);
    }

    /**
     * Returns the new TEMPLATE_ID, or -1 if SQLiteDatabase.insert fails. A -1 must not be used as
     * the TEMPLATE_ID of child rows.
     */
    public long insertTemplate(TemplateInfo info) {
        ContentValues values = new ContentValues();
        values.put("THUMB_URI", info.getTHUMB_URI());
        values.put("FRAME_NAME", info.getFRAME_NAME());
        values.put("RATIO", info.getRATIO());
        values.put("PROFILE_TYPE", info.getPROFILE_TYPE());
        values.put("SEEK_VALUE", info.getSEEK_VALUE());
        values.put("TYPE", info.getTYPE());
        values.put("TEMP_PATH", info.getTEMP_PATH());
        values.put("TEMPCOLOR", info.getTEMPCOLOR());
        values.put("OVERLAY_NAME", info.getOVERLAY_NAME());
        values.put("OVERLAY_OPACITY", info.getOVERLAY_OPACITY());
        values.put("OVERLAY_BLUR", info.getOVERLAY_BLUR());
        return getWritableDatabase().insert(TABLE_TEMPLATES, null, values);
    }

    /**
     * The row id from insert is discarded, so nothing here reports whether the row was written.
     */
    public void insertTextInfo(TextInfo info) {
        ContentValues values = new ContentValues();
        // This must be the id that insertTemplate returned for the parent, or getTextInfoList will
        // never find the row.
        values.put("TEMPLATE_ID", info.getTEMPLATE_ID());
        values.put("TEXT", info.getTEXT());
        values.put("FONT_NAME", info.getFONT_NAME());
        values.put("TEXT_COLOR", info.getTEXT_COLOR());
        values.put("TEXT_ALPHA", info.getTEXT_ALPHA());
        values.put("SHADOW_COLOR", info.getSHADOW_COLOR());
        values.put("SHADOW_PROG", info.getSHADOW_PROG());
        values.put("BG_DRAWABLE", info.getBG_DRAWABLE());
        values.put("BG_COLOR", info.getBG_COLOR());
        values.put("BG_ALPHA", info.getBG_ALPHA());
        values.put("POS_X", info.getPOS_X());
        values.put("POS_Y", info.getPOS_Y());
        values.put("WIDTH", info.getWIDTH());
        values.put("HEIGHT", info.getHEIGHT());
        values.put("ROTATION", info.getROTATION());
        values.put("TYPE", info.getTYPE());
        // The model's ORDER value goes into ORDER_NO because ORDER is an SQL keyword and cannot be
        // a plain column name.
        values.put("ORDER_NO", info.getORDER());
        values.put("XROTATEPROG", info.getXROTATEPROG());
        values.put("YROTATEPROG", info.getYROTATEPROG());
        values.put("ZROTATEPROG", info.getZROTATEPROG());
        values.put("CURVE_PROG", info.getCURVE_PROG());
        values.put("FIELD_ONE", info.getFIELD_ONE());
        values.put("FIELD_TWO", info.getFIELD_TWO());
        values.put("FIELD_THREE", info.getFIELD_THREE());
        values.put("FIELD_FOUR", info.getFIELD_FOUR());
        getWritableDatabase().insert(TABLE_TEXT_INFO, null, values);
    }

    /**
     * Follows the same pattern as insertTextInfo for the component table, including the discarded
     * row id.
     */
    public void insertElementInfo(ElementInfo info) {
        ContentValues values = new ContentValues();
        values.put("TEMPLATE_ID", info.getTEMPLATE_ID());
        values.put("POS_X", info.getPOS_X());
        values.put("POS_Y", info.getPOS_Y());
        values.put("WIDTH", info.getWIDTH());
        values.put("HEIGHT", info.getHEIGHT());
        values.put("ROTATION", info.getROTATION());
        values.put("Y_ROTATION", info.getY_ROTATION());
        values.put("RES_ID", info.getRES_ID());
        values.put("TYPE", info.getTYPE());
        values.put("ORDER_NO", info.getORDER());
        values.put("STC_COLOR", info.getSTC_COLOR());
        values.put("STC_OPACITY", info.getSTC_OPACITY());
        values.put("XROTATEPROG", info.getXROTATEPROG());
        values.put("YROTATEPROG", info.getYROTATEPROG());
        values.put("ZROTATEPROG", info.getZROTATEPROG());
        values.put("SCALE_PROG", info.getSCALE_PROG());
        values.put("STKR_PATH", info.getSTKR_PATH());
        values.put("COLORTYPE", info.getCOLORTYPE());
        values.put("STC_HUE", info.getSTC_HUE());
        values.put("FIELD_ONE", info.getFIELD_ONE());
        values.put("FIELD_TWO", info.getFIELD_TWO());
        values.put("FIELD_THREE", info.getFIELD_THREE());
        values.put("FIELD_FOUR", info.getFIELD_FOUR());
        getWritableDatabase().insert(TABLE_COMPONENT_INFO, null, values);
    }

    /**
     * Results come back newest first, because AUTOINCREMENT ids grow with each insert.
     */
    public ArrayList<TemplateInfo> getTemplatesByType(String type) {
        ArrayList<TemplateInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_TEMPLATES
                + " WHERE TYPE = ? ORDER BY TEMPLATE_ID DESC", new String[]{type});
        while (cursor.moveToNext()) {
            TemplateInfo info = new TemplateInfo();
            // getColumnIndexOrThrow fails at once if a column name here does not match the schema,
            // instead of reading index -1.
            info.setTEMPLATE_ID(cursor.getInt(cursor.getColumnIndexOrThrow("TEMPLATE_ID")));
            info.setTHUMB_URI(cursor.getString(cursor.getColumnIndexOrThrow("THUMB_URI")));
            info.setFRAME_NAME(cursor.getString(cursor.getColumnIndexOrThrow("FRAME_NAME")));
            info.setRATIO(cursor.getString(cursor.getColumnIndexOrThrow("RATIO")));
            info.setPROFILE_TYPE(cursor.getString(cursor.getColumnIndexOrThrow("PROFILE_TYPE")));
            info.setSEEK_VALUE(cursor.getString(cursor.getColumnIndexOrThrow("SEEK_VALUE")));
            info.setTYPE(cursor.getString(cursor.getColumnIndexOrThrow("TYPE")));
            info.setTEMP_PATH(cursor.getString(cursor.getColumnIndexOrThrow("TEMP_PATH")));
            info.setTEMPCOLOR(cursor.getString(cursor.getColumnIndexOrThrow("TEMPCOLOR")));
            info.setOVERLAY_NAME(cursor.getString(cursor.getColumnIndexOrThrow("OVERLAY_NAME")));
            // A NULL column reads as 0 through getInt, so a template saved without overlay values
            // comes back with 0.
            info.setOVERLAY_OPACITY(cursor.getInt(cursor.getColumnIndexOrThrow("OVERLAY_OPACITY")));
            info.setOVERLAY_BLUR(cursor.getInt(cursor.getColumnIndexOrThrow("OVERLAY_BLUR")));
            list.add(info);
        }
        // Every row is copied into plain objects before the cursor closes, so callers get no open
        // cursor.
        cursor.close();
        return list;
    }

    /**
     * Returns an empty list when the template has no text rows or the id matches nothing.
     */
    public ArrayList<TextInfo> getTextInfoList(int templateId) {
        ArrayList<TextInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_TEXT_INFO
                + " WHERE TEMPLATE_ID = ? ORDER BY ORDER_NO", new String[]{String.valueOf(templateId)});
        while (cursor.moveToNext()) {
            // Values are passed by position, so their order must follow the TextInfo constructor's
            // parameters. The TEXT_ID key is not read.
            list.add(new TextInfo(
                    cursor.getInt(cursor.getColumnIndexOrThrow("TEMPLATE_ID")),
                    cursor.getString(cursor.getColumnIndexOrThrow("TEXT")),
                    cursor.getString(cursor.getColumnIndexOrThrow("FONT_NAME")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("TEXT_COLOR")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("TEXT_ALPHA")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("SHADOW_COLOR")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("SHADOW_PROG")),
                    cursor.getString(cursor.getColumnIndexOrThrow("BG_DRAWABLE")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("BG_COLOR")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("BG_ALPHA")),
                    cursor.getFloat(cursor.getColumnIndexOrThrow("POS_X")),
                    cursor.getFloat(cursor.getColumnIndexOrThrow("POS_Y")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("WIDTH")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("HEIGHT")),
                    cursor.getFloat(cursor.getColumnIndexOrThrow("ROTATION")),
                    cursor.getString(cursor.getColumnIndexOrThrow("TYPE")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("ORDER_NO")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("XROTATEPROG")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("YROTATEPROG")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("ZROTATEPROG")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("CURVE_PROG")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("FIELD_ONE")),
                    cursor.getString(cursor.getColumnIndexOrThrow("FIELD_TWO")),
                    cursor.getString(cursor.getColumnIndexOrThrow("FIELD_THREE")),
                    cursor.getString(cursor.getColumnIndexOrThrow("FIELD_FOUR"))));
        }
        cursor.close();
        return list;
    }

    /**
     * Both TEMPLATE_ID and TYPE must match, so each kind of component needs its own call.
     */
    public ArrayList<ElementInfo> getComponentInfoList(int templateId, String type) {
        ArrayList<ElementInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_COMPONENT_INFO
                + " WHERE TEMPLATE_ID = ? AND TYPE = ? ORDER BY ORDER_NO", new String[]{String.valueOf(templateId), type});
        while (cursor.moveToNext()) {
            // Values are passed by position, as in getTextInfoList. COMP_ID is not read, and the
            // last two arguments are null because the table has no columns for them.
            list.add(new ElementInfo(
                    cursor.getInt(cursor.getColumnIndexOrThrow("TEMPLATE_ID")),
                    cursor.getFloat(cursor.getColumnIndexOrThrow("POS_X")),
                    cursor.getFloat(cursor.getColumnIndexOrThrow("POS_Y")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("WIDTH")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("HEIGHT")),
                    cursor.getFloat(cursor.getColumnIndexOrThrow("ROTATION")),
                    cursor.getFloat(cursor.getColumnIndexOrThrow("Y_ROTATION")),
                    cursor.getString(cursor.getColumnIndexOrThrow("RES_ID")),
                    cursor.getString(cursor.getColumnIndexOrThrow("TYPE")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("ORDER_NO")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("STC_COLOR")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("STC_OPACITY")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("XROTATEPROG")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("YROTATEPROG")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("ZROTATEPROG")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("SCALE_PROG")),
                    cursor.getString(cursor.getColumnIndexOrThrow("STKR_PATH")),
                    cursor.getString(cursor.getColumnIndexOrThrow("COLORTYPE")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("STC_HUE")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("FIELD_ONE")),
                    cursor.getString(cursor.getColumnIndexOrThrow("FIELD_TWO")),
                    cursor.getString(cursor.getColumnIndexOrThrow("FIELD_THREE")),
                    cursor.getString(cursor.getColumnIndexOrThrow("FIELD_FOUR")),
                    null, null));
        }
        cursor.close();
        return list;
    }
}
