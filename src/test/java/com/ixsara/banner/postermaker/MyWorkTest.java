/*
 * Robolectric tests for the saved-designs list, the saved-posters gallery and the privacy policy
 * screen. The helpers write real PNG files and real database rows, so each screen reads test data
 * the same way it reads a user's work. TestServer.until wraps the conditions a test needs before
 * it goes on, such as a grid filled or a thumbnail loaded. Each test also checks the empty state
 * before any data is written.
 */
package com.ixsara.banner.postermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsara.banner.postermaker.activity.EditPosterActivity;
import com.ixsara.banner.postermaker.activity.PrivacyPolicyActivity;
import com.ixsara.banner.postermaker.activity.WorkDesignActivity;
import com.ixsara.banner.postermaker.activity.WorkPosterActivity;
import com.ixsara.banner.postermaker.pojoclass.TemplateInfo;
import com.ixsara.banner.postermaker.pojoclass.TextInfo;
import com.ixsara.banner.postermaker.utils.AllConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import database.TemplateDatabase;
import views.BorderedStickerView;

// My designs (job 14), saved posters (job 15) and the privacy policy (job 16).
@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    @Before
    public void noAdConfig() {
        // Clears the static ad config, which MainActivityTest otherwise leaves set, so these
        // screens run with none.
        AllConstants.advertise = null;
    }

    /**
     * Creates the folder first, then writes a blank 90×160 ARGB bitmap as PNG bytes whatever
     * extension the name carries.
     */
    static File png(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // A design as the editor stores it: the template row with its background and thumbnail, and one text.
    static void saveDesign(String ratio, String text) throws Exception {
        // The background and thumbnail go in app-private files; the template row stores only their
        // paths.
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        TemplateDatabase db = TemplateDatabase.getInstance(RuntimeEnvironment.getApplication());
        TemplateInfo design = new TemplateInfo();
        design.setRATIO(ratio);
        design.setTYPE("USER");
        design.setSEEK_VALUE("90");
        design.setPROFILE_TYPE("Temp_Path");
        design.setTEMP_PATH(png(files, text + "_bg.png").getPath());
        design.setTHUMB_URI(png(files, text + "_thumb.png").getPath());
        TextInfo info = new TextInfo();
        // insertTemplate returns the new row id, which is narrowed to int and links the text row
        // to this template.
        info.setTEMPLATE_ID((int) db.insertTemplate(design));
        info.setTEXT(text);
        info.setTYPE("TEXT");
        info.setWIDTH(200);
        info.setHEIGHT(100);
        db.insertTextInfo(info);
        // The helper closes the database handle it opened.
        db.close();
    }

    @Test
    public void myDesignsListsNewestFirstAndOpensTheTappedOne() throws Exception {
        Activity empty = Robolectric.buildActivity(WorkDesignActivity.class).setup().get();
        // The empty list shows the no-data text only after the progress bar is gone.
        TestServer.until(() -> empty.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_no_data).getVisibility());
        assertEquals(0, ((GridView) empty.findViewById(R.id.gridview)).getChildCount());

        saveDesign("1:1", "Older");
        // Saved second, so in a newest-first grid "Newer" is child 0 and "Older" is child 1.
        saveDesign("3:4", "Newer");
        Activity designs = Robolectric.buildActivity(WorkDesignActivity.class).setup().get();
        GridView grid = designs.findViewById(R.id.gridview);
        TestServer.until(() -> grid.getChildCount() == 2);
        assertEquals(View.GONE, designs.findViewById(R.id.txt_no_data).getVisibility());
        ImageView thumb = grid.getChildAt(1).findViewById(R.id.iv_template);
        // The tap waits until the thumbnail at position 1 has loaded.
        TestServer.until(() -> thumb.getDrawable() != null);

        // Position 1 and id 1 pick the older design.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = shadowOf(designs).getNextStartedActivity();
        assertEquals(EditPosterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("MY_TEMP", open.getStringExtra("Temp_Type"));
        Activity editor = Robolectric.buildActivity(EditPosterActivity.class, open).setup().get();
        ViewGroup canvas = editor.findViewById(R.id.txt_stkr_rel);
        // The single TextInfo row of the tapped design must become one sticker on the editor
        // canvas.
        TestServer.until(() -> canvas.getChildCount() == 1);
        assertEquals("Older", ((BorderedStickerView) canvas.getChildAt(0)).getTextInfo().getTEXT());
    }

    @Test
    public void savedPostersShowTheImagesOfThePosterFolder() throws Exception {
        // Before the poster folder exists, the gallery shows only the no-data text.
        Activity none = Robolectric.buildActivity(WorkPosterActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.txt_no_data).getVisibility());

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Poster Design");
        png(folder, "Photo_1.png");
        png(folder, "Photo_2.jpg");
        // notes.txt holds the same PNG bytes, yet the count below is 2, so the gallery must skip
        // it by its name.
        png(folder, "notes.txt");
        Activity posters = Robolectric.buildActivity(WorkPosterActivity.class).setup().get();
        RecyclerView grid = posters.findViewById(R.id.rv_posters);
        assertEquals(View.GONE, posters.findViewById(R.id.txt_no_data).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
        // The gallery waits until both rows are laid out and the first poster's image has loaded.
        TestServer.until(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(0).findViewById(R.id.iv_poster)).getDrawable() != null);
    }

    @Test
    public void privacyPolicyShowsThePolicy() {
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        TextView text = policy.findViewById(R.id.txt_policy);
        assertTrue(text.isShown());
        assertTrue(text.getText().toString().contains("The app does not upload them."));
        // The back button finishes the policy screen.
        policy.findViewById(R.id.btn_back).performClick();
        assertTrue(policy.isFinishing());
    }
}
