/*
 * Robolectric tests of editor work: the layers list, undo and redo, saving a design and reopening
 * it from My designs, the Pro size check, and saving as PNG, as JPG or to print. Before each test,
 * a red 720 x 1280 crop is written and the editor is opened on it, the way the background picker
 * does. Helpers drive the screen: addText and addArtSticker put a layer on top of the canvas,
 * touch drags a view, and state prints the canvas along with the undo and redo icons. save and
 * savedImage run the save dialog. The class-wide server and the print shadow's static fields
 * outlive each test, so openEditor resets the print capture.
 */
package com.ixsara.banner.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.print.PrintAttributes;
import android.provider.OpenableColumns;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ixsara.banner.postermaker.activity.EditPosterActivity;
import com.ixsara.banner.postermaker.activity.ShareImageActivity;
import com.ixsara.banner.postermaker.activity.WorkDesignActivity;
import com.ixsara.banner.postermaker.activity.WorkPosterActivity;
import com.ixsara.banner.postermaker.pojoclass.ElementInfo;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;
import com.ixsara.banner.postermaker.stickerwork.StickerView;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.PreferenceClass;
import com.ixsara.banner.postermaker.utils.PrintDocument;
import com.woxthebox.draglistview.DragListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import database.TemplateDatabase;
import server.PosterServer;
import views.BorderedStickerView;

// Editor jobs 10-13: layers, undo/redo, save design (and its reload from My designs), save image/share/print.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditorWorkTest.PrintSpooler.class)
public class EditorWorkTest {
    // The device's print service: takes the job the editor hands to PrintManager.
    @Implements(PrintManager.class)
    public static class PrintSpooler {
        /**
         * These static fields keep the last print job; openEditor clears document so that a test
         * can wait for a new one.
         */
        static PrintDocumentAdapter document;
        static PrintAttributes attributes;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attrs) {
            document = adapter;
            attributes = attrs;
            // No PrintJob is returned; the tests read the captured adapter and attributes instead.
            return null;
        }
    }

    static PosterServer server;
    Activity editor;
    ViewGroup canvas;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // The editor as BGImageActivity opens it with a cropped background; the sticker folder MainActivity sets.
    @Before
    public void openEditor() throws Exception {
        // The ads settings are static, and null here means none are set for the editor.
        AllConstants.advertise = null;
        PrintSpooler.document = null;
        File crop = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crop.png");
        // The bitmap has the same size as the ratio extra below, 720:1280.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(crop)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stickers download to a hidden folder under DCIM.
        new PreferenceClass(RuntimeEnvironment.getApplication()).putString(AllConstants.sdcardPath,
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Save Sticker Stickers/sticker").getPath());
        open(new Intent(RuntimeEnvironment.getApplication(), EditPosterActivity.class).putExtra("ratio", "720:1280")
                .putExtra("loadUserFrame", true).putExtra("profile", Uri.fromFile(crop).toString()).putExtra("hex", ""));
    }

    /**
     * Also used to reopen a saved design; editor and canvas are reassigned, so later helpers act
     * on the newest editor.
     */
    void open(Intent intent) {
        editor = Robolectric.buildActivity(EditPosterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        canvas = editor.findViewById(R.id.txt_stkr_rel);
    }

    void click(int id) throws Exception {
        editor.findViewById(id).performClick();
        // Undo and redo may finish asynchronously, and the hidden progress view marks the end.
        TestServer.until(() -> editor.findViewById(R.id.progress_undo).getVisibility() == View.GONE);
    }

    BorderedStickerView addText(String text) {
        editor.findViewById(R.id.add_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.auto_fit_edit_text)).setText(text);
        dialog.findViewById(R.id.btnAddTextSDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new text layer is the canvas's last child, which is the top layer.
        return (BorderedStickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    // The first art of the server's first art category: download, then place it.
    StickerView addArtSticker() throws Exception {
        editor.findViewById(R.id.add_sticker).performClick();
        RecyclerView art = editor.findViewById(R.id.overlay_artwork);
        // Waits for the art list and for its first category row to fill.
        TestServer.until(() -> art.getChildCount() > 0 && ((RecyclerView) art.getChildAt(0).findViewById(R.id.rv_category_row)).getChildCount() > 0);
        RecyclerView row = art.getChildAt(0).findViewById(R.id.rv_category_row);
        row.getChildAt(0).findViewById(R.id.imgDownload).performClick();
        // The download icon hides once the download is done, and only then does a tap on the item
        // place the sticker.
        TestServer.until(() -> row.getChildAt(0).findViewById(R.id.imgDownload).getVisibility() == View.GONE);
        row.getChildAt(0).findViewById(R.id.lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    static void touch(View view, float x0, float y0, float x1, float y1) {
        // Down, move and up events come at 0, 10 and 20 ms; a drag from (100,100) to (150,150)
        // moves an unlocked view 50 px on each axis.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static int icon(ImageView view) {
        // Returns the resource id the drawable was created from, or 0 when there is no drawable.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    // The canvas, bottom to top: "text@x,y" or "sticker@x,y"; then the undo and redo icons.
    String state() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < canvas.getChildCount(); i++) {
            View v = canvas.getChildAt(i);
            // Coordinates are cut to int, so an x of 60.7 prints as 60.
            s.append(v instanceof BorderedStickerView ? ((BorderedStickerView) v).getTextInfo().getTEXT() : "sticker")
                    .append('@').append((int) v.getX()).append(',').append((int) v.getY()).append(' ');
        }
        int undo = icon(editor.findViewById(R.id.btn_undo)), redo = icon(editor.findViewById(R.id.btn_redo));
        // An icon that is neither the enabled nor the disabled drawable shows as "?", so a wrong
        // icon fails the string comparison.
        return s + (undo == R.drawable.undo ? "undo" : undo == R.drawable.undo_disable ? "-" : "?")
                + (redo == R.drawable.redo ? " redo" : redo == R.drawable.redo_disable ? " -" : " ?");
    }

    // Save button, a format in the save dialog, then its download button.
    void save(int format) {
        editor.findViewById(R.id.btn_done).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(format).performClick();
        // Download starts the save in the chosen format.
        dialog.findViewById(R.id.btn_download).performClick();
    }

    static File[] posters() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Poster Design").listFiles();
        // A missing folder counts as zero files, so counts taken before the first save still work.
        return files == null ? new File[0] : files;
    }

    // Saving an image ends with the share screen started.
    Intent savedImage(int format) throws Exception {
        int before = posters().length;
        save(format);
        // Waits first for the new file, then for the share screen to start.
        TestServer.until(() -> posters().length > before);
        TestServer.until(() -> shadowOf(editor).peekNextStartedActivity() != null);
        return shadowOf(editor).getNextStartedActivity();
    }

    @Test
    public void layersListReordersTheCanvasAndLocks() throws Exception {
        BorderedStickerView text = addText("Title");
        StickerView sticker = addArtSticker();
        editor.findViewById(R.id.btn_layControls).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DragListView list = editor.findViewById(R.id.drag_list_view);
        RecyclerView rows = list.getRecyclerView();
        // There are two rows, one for each layer.
        assertEquals(2, rows.getChildCount());
        // top layer first: the sticker (its image), then the text
        assertNotNull(((ImageView) rows.getChildAt(0).findViewById(R.id.image1)).getDrawable());
        assertEquals("Title", ((TextView) rows.getChildAt(1).findViewById(R.id.auto_fit_edit_text)).getText().toString());

        // long press the sticker's row and drag it below the text: the sticker goes under the text
        View row = rows.getChildAt(0);
        // The drag runs from the middle of the first row to 1.9 row heights down, into the lower
        // part of the second row.
        float x = row.getWidth() / 2f, from = row.getHeight() / 2f, to = row.getHeight() * 1.9f;
        // The down event comes before the long click so that the list has a starting point for the
        // drag.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, from, 0));
        row.performLongClick();
        // Ten moves 20 ms apart, with the looper advanced each time so the drag can follow.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, x, to, 0));
        // Once the drop is done, the sticker is child 0, the bottom of the canvas.
        TestServer.until(() -> !list.isDragging() && canvas.getChildAt(0) == sticker);
        assertEquals(text, canvas.getChildAt(1));

        // lock the text from its row (now the first): it no longer moves; unlock: it moves again
        ImageView lock = rows.getChildAt(0).findViewById(R.id.img_lock);
        // The text's row is now first, and its lock starts unlocked.
        assertEquals(R.drawable.ic_unlock, icon(lock));
        lock.performClick();
        assertEquals(R.drawable.ic_lock, icon(lock));
        float x0 = text.getX();
        touch(text, 100, 100, 150, 150);
        // While locked, the 50 px drag leaves x unchanged.
        assertEquals(x0, text.getX(), 0f);
        lock.performClick();
        assertEquals(R.drawable.ic_unlock, icon(lock));
        touch(text, 100, 100, 150, 150);
        // Once unlocked, the same drag moves it 50 px.
        assertEquals(x0 + 50, text.getX(), 0f);
    }

    @Test
    public void undoRedoGoBackAndForthInOrder() throws Exception {
        // On an empty canvas, both icons are disabled.
        assertEquals("- -", state());
        BorderedStickerView a = addText("A");
        // A new text appears at 60,184 and enables undo.
        assertEquals("A@60,184 undo -", state());
        // A drag of (30, 20) moves A to 60+30, 184+20, which is 90,204.
        touch(a, 100, 100, 130, 120);
        addText("B");
        // B lands at the same default spot, on top of A.
        assertEquals("A@90,204 B@60,184 undo -", state());
        click(R.id.btn_undo);
        // Each undo reverses one change, newest first: B is removed, then A's move is undone, then
        // A is removed.
        assertEquals("A@90,204 undo redo", state());
        click(R.id.btn_undo);
        assertEquals("A@60,184 undo redo", state());
        click(R.id.btn_undo);
        assertEquals("- redo", state());
        click(R.id.btn_undo);
        // Undo with nothing left to undo does nothing.
        assertEquals("- redo", state());
        click(R.id.btn_redo);
        // Redo replays the changes in their original order.
        assertEquals("A@60,184 undo redo", state());
        click(R.id.btn_redo);
        assertEquals("A@90,204 undo redo", state());
        // a new change drops what could be redone
        addText("C");
        assertEquals("A@90,204 C@60,184 undo -", state());
        click(R.id.btn_redo);
        // Redo after a new change does nothing.
        assertEquals("A@90,204 C@60,184 undo -", state());
        click(R.id.btn_undo);
        // Undo removes C, the newest change.
        assertEquals("A@90,204 undo redo", state());
    }

    @Test
    public void savedDesignComesBackWholeFromMyDesigns() throws Exception {
        RecyclerView overlays = editor.findViewById(R.id.overlay_recylr);
        BorderedStickerView text = addText("Grand Sale");
        editor.findViewById(R.id.lay_fonts_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView fonts = editor.findViewById(R.id.font_gridview);
        // The third font cell, which the check below expects to be font/DejaVuSans.ttf.
        fonts.getChildAt(2).findViewById(R.id.txt_font).performClick();
        editor.findViewById(R.id.lay_colors_control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = editor.findViewById(R.id.picker);
        // A tap at 30% of the colour picker's width, 5 px down, sets the text colour.
        touch(picker, picker.getWidth() * 0.3f, 5, picker.getWidth() * 0.3f, 5);
        touch(text, 100, 100, 130, 120);
        // Child 4 of a BorderedStickerView is its rotate handle, and dragging it 60 px down gives
        // the non-zero rotation checked below.
        View rotate = text.getChildAt(4);
        touch(rotate, 0, 0, 0, 60);
        editor.findViewById(R.id.select_effect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taps the third overlay cell, 5 px inside its left edge, to choose that overlay.
        float third = overlays.getChildAt(2).getLeft() + 5;
        touch(overlays, third, 5, third, 5);
        ((SeekBar) editor.findViewById(R.id.seek)).setProgress(200);
        ((SeekBar) editor.findViewById(R.id.seek_blur)).setProgress(120);
        StickerView sticker = addArtSticker();
        // The sticker moves by (-20, 40).
        touch(sticker, 70, 70, 50, 110);
        // Dragging the sticker's child 3 sideways is what gives the non-zero sticker rotation
        // checked below.
        touch(sticker.getChildAt(3), 0, 0, 40, 0);
        // These values are kept to compare with the reopened design.
        TextInfo savedText = text.getTextInfo();
        ElementInfo savedSticker = sticker.getComponentInfo();
        assertEquals("font/DejaVuSans.ttf", savedText.getFONT_NAME());
        assertTrue(savedText.getROTATION() != 0 && savedSticker.getROTATION() != 0);

        // Saving an image also stores the design.
        savedImage(R.id.radio_png);
        TemplateDatabase db = TemplateDatabase.getInstance(editor);
        ArrayList<TemplateInfo> designs = db.getTemplatesByType("USER");
        // There is one USER design, with the editor's ratio and an existing thumbnail file.
        assertEquals(1, designs.size());
        assertEquals("720:1280", designs.get(0).getRATIO());
        assertTrue(new File(designs.get(0).getTHUMB_URI()).exists());
        // Its layers are stored separately: one text and one component of type STICKER.
        assertEquals(1, db.getTextInfoList(designs.get(0).getTEMPLATE_ID()).size());
        assertEquals(1, db.getComponentInfoList(designs.get(0).getTEMPLATE_ID(), "STICKER").size());
        db.close();

        // My designs lists it; a tap reopens it in the editor with the same text and sticker
        Activity myDesigns = Robolectric.buildActivity(WorkDesignActivity.class).setup().get();
        GridView grid = myDesigns.findViewById(R.id.gridview);
        TestServer.until(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        open(shadowOf(myDesigns).getNextStartedActivity());
        // Layers load asynchronously, so the test waits for both.
        TestServer.until(() -> canvas.getChildCount() == 2);
        // The bottom-to-top order is kept: the text is at 0 and the sticker at 1.
        TextInfo t = ((BorderedStickerView) canvas.getChildAt(0)).getTextInfo();
        assertEquals("Grand Sale", t.getTEXT());
        assertEquals(savedText.getFONT_NAME(), t.getFONT_NAME());
        assertEquals(savedText.getTEXT_COLOR(), t.getTEXT_COLOR());
        // Positions may differ by up to half a pixel, and rotation by up to 0.01.
        assertEquals(savedText.getPOS_X(), t.getPOS_X(), 0.5f);
        assertEquals(savedText.getPOS_Y(), t.getPOS_Y(), 0.5f);
        assertEquals(savedText.getROTATION(), t.getROTATION(), 0.01f);
        ElementInfo e = ((StickerView) canvas.getChildAt(1)).getComponentInfo();
        assertEquals(savedSticker.getPOS_X(), e.getPOS_X(), 0.5f);
        assertEquals(savedSticker.getPOS_Y(), e.getPOS_Y(), 0.5f);
        assertEquals(savedSticker.getWIDTH(), e.getWIDTH());
        assertEquals(savedSticker.getHEIGHT(), e.getHEIGHT());
        assertEquals(savedSticker.getROTATION(), e.getROTATION(), 0.01f);
        // with its overlay's opacity and blur
        assertEquals(200, ((ImageView) editor.findViewById(R.id.trans_img)).getImageAlpha());
        assertEquals(120, ((ImageView) editor.findViewById(R.id.background_blur)).getImageAlpha());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.background_blur).getVisibility());
        // and both are in the layers list
        editor.findViewById(R.id.btn_layControls).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ((DragListView) editor.findViewById(R.id.drag_list_view)).getRecyclerView();
        assertEquals(2, rows.getChildCount());
        // The list shows the top layer first, so the text is row 1.
        assertEquals("Grand Sale", ((TextView) rows.getChildAt(1).findViewById(R.id.auto_fit_edit_text)).getText().toString());
    }

    // A size past the canvas is Pro: the editor asks for it, and the purchase hides the editor's banner
    @Test
    public void sizePastTheCanvasAsksForProWhosePurchaseHidesTheEditorsBanner() throws Exception {
        editor.findViewById(R.id.btn_done).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar size = dialog.findViewById(R.id.seek_save);
        // The maximum size is past the canvas size.
        size.setProgress(size.getMax());
        // setProgress does not call onStopTrackingTouch, so the test calls it, as lifting a finger
        // would.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        // Download now asks for Pro instead of saving.
        dialog.findViewById(R.id.btn_download).performClick();
        android.app.AlertDialog pro = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(pro.isShowing());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_ad).getVisibility());
        // The purchase closes the Pro dialog and hides the banner.
        BillingClient.reportPurchase("poster_maker_1_month");
        assertFalse(pro.isShowing());
        assertEquals(View.GONE, editor.findViewById(R.id.rl_ad).getVisibility());
    }

    @Test
    public void savedPosterOpensShareAndSavedPosters() throws Exception {
        addText("Hello");
        Intent share = savedImage(R.id.radio_png);
        File[] saved = posters();
        assertEquals(1, saved.length);
        // The PNG choice gives a .png file that decodes.
        assertTrue(saved[0].getName().endsWith(".png"));
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the saved file's URI and "Poster" as the way extra.
        assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra("uri"));
        assertEquals("Poster", share.getStringExtra("way"));

        // the share screen shows it and shares it through the app's FileProvider
        Activity shareScreen = Robolectric.buildActivity(ShareImageActivity.class, share).setup().get();
        ImageView image = shareScreen.findViewById(R.id.iv_share_image);
        TestServer.until(() -> image.getDrawable() != null);
        shareScreen.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream goes through the app's provider authority rather than a file URI.
        assertEquals("com.ixsara.banner.postermaker.provider", stream.getAuthority());
        // Querying the provider URI returns the file's name and size.
        try (Cursor file = shareScreen.getContentResolver().query(stream, null, null, null, null)) {
            file.moveToFirst();
            assertEquals(saved[0].getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(saved[0].length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }

        // the saved posters screen lists it
        Activity posters = Robolectric.buildActivity(WorkPosterActivity.class).setup().get();
        RecyclerView grid = posters.findViewById(R.id.rv_posters);
        // One poster is listed, and the no-data text is hidden.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, posters.findViewById(R.id.txt_no_data).getVisibility());
    }

    // A save that fails closes the wait dialog and says so: first the design (a file where its backgrounds
    // folder goes), then the image (a file where the poster folder goes).
    @Test
    public void failedSaveClosesTheWaitDialogAndSaysSo() throws Exception {
        // A plain file named Backgrounds blocks creating a folder of that name.
        new File(editor.getFilesDir(), "Backgrounds").createNewFile();
        save(R.id.radio_png);
        Dialog wait = ShadowDialog.getLatestDialog();
        // Running queued work lets the failure close the wait dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        assertEquals("Unable to save the poster", ShadowToast.getTextOfLatestToast());

        // The file is removed so that the design part succeeds this time.
        new File(editor.getFilesDir(), "Backgrounds").delete();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // A plain file named Poster Design blocks the poster folder.
        new File(dcim, "Poster Design").createNewFile();
        save(R.id.radio_png);
        Dialog imageWait = ShadowDialog.getLatestDialog();
        // Waits until the wait dialog closes.
        TestServer.until(() -> !imageWait.isShowing());
        assertEquals("Unable to create the folder", ShadowToast.getTextOfLatestToast());
        // No share screen is started after the failure.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void backgroundOnlyPosterSavesAsJpgAndPrintsThroughPrintDocument() throws Exception {
        savedImage(R.id.radio_jpg);
        assertEquals(1, posters().length);
        // The JPG choice gives a .jpg file.
        assertTrue(posters()[0].getName().endsWith(".jpg"));

        // PDF goes to the print service, not to the poster folder.
        save(R.id.radio_pdf);
        TestServer.until(() -> PrintSpooler.document != null);
        assertTrue(PrintSpooler.document instanceof PrintDocument);
        // The job asks for a portrait page.
        assertTrue(PrintSpooler.attributes.getMediaSize().isPortrait());
        // the print service lays the document out with the printer's full attributes
        PrintAttributes printer = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("r", "300dpi", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).setColorMode(PrintSpooler.attributes.getColorMode()).build();
        PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        // Lays out with no old attributes, and the callback captures the document info.
        PrintSpooler.document.onLayout(null, printer, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo i, boolean changed) {
                info[0] = i;
            }
        }, null);
        // The result is a single page named Poster File.pdf.
        assertEquals("Poster File.pdf", info[0].getName());
        assertEquals(1, info[0].getPageCount());
        // Printing added no file, so only the JPG is there.
        assertEquals(1, posters().length);
    }
}
