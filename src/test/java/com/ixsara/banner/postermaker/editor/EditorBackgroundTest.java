/*
 * Drives the editor's background panel through four changes on one EditPosterActivity. First, a
 * background tile is downloaded, chosen and passed through the crop screen. Then a colour is
 * applied from the colour dialog, an overlay is picked and its alpha set from a seek bar, and a
 * blur layer is shown at a non-zero value and hidden at zero. The crop round trip is done by hand.
 * The test builds UCropActivity from the Intent the editor started for a result, presses its
 * button1, and hands the result back to the editor. The blur check compares the blurred bitmap's
 * size with the background's.
 */
package com.ixsara.banner.postermaker.editor;

import static org.junit.Assert.*;
import static com.ixsara.banner.postermaker.editor.EditorScreen.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.TestServer;
import com.ixsara.banner.postermaker.activity.EditPosterActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.PosterServer;

@RunWith(RobolectricTestRunner.class)
public class EditorBackgroundTest {
    /**
     * Started once for the class and shared by its test.
     */
    static PosterServer server;

    @BeforeClass
    public static void startServer() { server = TestServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void changesBackgroundImageColourAndOverlay() throws Exception {
        EditPosterActivity a = openCropped(Color.WHITE);
        ViewGroup overlays = a.findViewById(R.id.overlay_recylr);
        click(a, R.id.select_backgnd);
        RecyclerView rows = a.findViewById(R.id.rv_background_categories);
        // Waits for the background categories to be bound.
        TestServer.until(() -> rows.getChildCount() > 0);
        RecyclerView items = rows.getChildAt(0).findViewById(R.id.rv_category_row);
        // Waits for at least two items in the first category row.
        TestServer.until(() -> items.getChildCount() > 1);
        // Downloads the second item. Its download icon stops being VISIBLE once the download is
        // done, which is what the next line polls for.
        items.getChildAt(1).findViewById(R.id.imgDownload).performClick();
        TestServer.until(() -> items.getChildAt(1).findViewById(R.id.imgDownload).getVisibility() != View.VISIBLE);
        // Choosing the downloaded item starts the crop screen for a result.
        items.getChildAt(1).findViewById(R.id.lay).performClick();

        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // Presses the view with id android.R.id.button1 on the crop screen.
        cropper.findViewById(android.R.id.button1).performClick();
        // Delivers the crop screen's result code and Intent to the editor, as Android does on
        // return.
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Reads the colour of pixel 0,0 of the downloaded tile file.
        int tile = BitmapFactory.decodeFile(SDCARD + "/cat/colors/c2.png").getPixel(0, 0);
        // The tile's colour must differ from the white passed to openCropped. Otherwise the next
        // equality would pass even if nothing changed.
        assertNotEquals(Color.WHITE, tile);
        assertEquals(tile, canvasColor(a));

        click(a, R.id.select_backgnd);
        click(a, R.id.btnColorBackgroundPic);
        // The positive button applies the colour chosen in the dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the host's canvas records what a bitmap was drawn from (graphics are not rendered in its default mode)
        ImageView poster = a.findViewById(R.id.background_img);
        // Robolectric's bitmap description records the fill, so the test looks for the colour
        // value in that text.
        assertTrue(shadowOf(((BitmapDrawable) poster.getDrawable()).getBitmap()).getDescription().contains("erased with 0xff4149b6"));

        click(a, R.id.select_effect);
        View third = overlays.getChildAt(2);
        // Taps 5 px inside the left edge of the third overlay, 5 px from the top.
        tap(overlays, third.getLeft() + 5, 5);
        ImageView overlay = a.findViewById(R.id.trans_img);
        assertTrue(overlay.isShown());
        // The third overlay's drawable is o3, looked up by name at run time.
        assertEquals(a.getResources().getIdentifier("o3", "drawable", a.getPackageName()), shadowOf(overlay.getDrawable()).getCreatedFromResId());
        // The seek value becomes the overlay's alpha unchanged: 120 gives 120.
        progress(a, R.id.seek, 120);
        assertEquals(120, overlay.getImageAlpha());

        click(a, R.id.btnLayoutFilter);
        ImageView blur = a.findViewById(R.id.background_blur);
        // A blur of 90 shows the layer with alpha 90.
        progress(a, R.id.seek_blur, 90);
        assertEquals(View.VISIBLE, blur.getVisibility());
        assertEquals(90, blur.getImageAlpha());
        // a blurred copy of the background, at its size
        Bitmap background = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.background_img)).getDrawable()).getBitmap();
        Bitmap blurred = ((BitmapDrawable) blur.getDrawable()).getBitmap();
        assertEquals(background.getWidth() + "x" + background.getHeight(), blurred.getWidth() + "x" + blurred.getHeight());
        // Zero hides the blur layer again.
        progress(a, R.id.seek_blur, 0);
        assertEquals(View.GONE, blur.getVisibility());
    }
}
