/*
 * Robolectric tests of the background picker, covering categories and images from a local poster
 * server, a plain colour, a gallery photo and a camera shot, each sent through the crop screen
 * into the editor. The server is started once per class and kept in a static field. setUp resets
 * the static ads settings, builds BGImageActivity and waits for its category list. crop runs the
 * crop screen the activity started and checks the editor Intent, sourceOf reads the crop input,
 * and clickText finds a view by its text. The failure test stops the shared server and must start
 * a new one before the class ends.
 */
package com.ixsara.banner.postermaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;

import com.ixsara.banner.postermaker.activity.BGImageActivity;
import com.ixsara.banner.postermaker.activity.EditPosterActivity;
import com.ixsara.banner.postermaker.pojoclass.Advertise;
import com.ixsara.banner.postermaker.pojoclass.BackgroundImage;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.PreferenceClass;
import com.yalantis.ucrop.UCropActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;

import app.poster.ui.BackgroundAdapter;
import listeners.FileSelectCallback;

import server.PosterServer;

// Job 4 (backgrounds): BGImageActivity's server categories, a category's images, the colour/gallery/camera
// sources, all through the crop screen to the editor.
@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {
    /**
     * failedCategoriesHideTheSpinnerAndSaySo reassigns this field, so stopServer stops whichever
     * server is running at that point.
     */
    private static PosterServer server;
    private ActivityController<BGImageActivity> controller;
    private BGImageActivity activity;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        AllConstants.advertise = new Advertise();
        AllConstants.advertise.setFlag("2");
        // The ads settings are static and shared across tests, so they are set before each
        // activity is built.
        AllConstants.advertise.setNoFullScreenAds("7");
        controller = Robolectric.buildActivity(BGImageActivity.class).setup();
        activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.background_recyclerview);
        // Categories arrive from the server asynchronously; the wait ends once row 1 exists,
        // because the first test reads that row.
        TestServer.until(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
    }

    // Runs the crop screen that the activity started (picking the ratio titled `ratio`), hands its result back
    // as Android does and returns the editor's Intent.
    private Intent crop(String ratio, int width, int height) {
        // getNextStartedActivity consumes the request, so tests that only peeked at it earlier
        // still find it here.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), request.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        // With null, the cropper's default ratio stays.
        if (ratio != null) clickText(cropper.getWindow().getDecorView(), ratio);
        cropper.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        // Hands the crop result back the way onActivityResult would receive it.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        // Runs queued main-thread work so that the editor has been started before its Intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPosterActivity.class.getName(), editor.getComponent().getClassName());
        // The ratio extra is the crop's width:height, for example "720:405".
        assertEquals(width + ":" + height, editor.getStringExtra("ratio"));
        assertTrue(editor.getBooleanExtra("loadUserFrame", false));
        // profile is a URI string, and the file behind it must have exactly the expected pixel
        // size.
        Bitmap cropped = BitmapFactory.decodeFile(Uri.parse(editor.getStringExtra("profile")).getPath());
        assertEquals(width, cropped.getWidth());
        assertEquals(height, cropped.getHeight());
        return editor;
    }

    private static Uri sourceOf(Intent cropRequest) {
        assertEquals(UCropActivity.class.getName(), cropRequest.getComponent().getClassName());
        // The crop screen's input URI, read from uCrop's extra key.
        return cropRequest.getParcelableExtra("com.yalantis.ucrop.InputUri");
    }

    /**
     * Depth-first search from view: it clicks the first TextView whose text matches exactly and
     * returns true only if that click was handled.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (clickText(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void categoryImageIsCroppedAndOpensInTheEditor() throws Exception {
        RecyclerView list = activity.findViewById(R.id.background_recyclerview);
        // There are two category rows, and row 1 is the one titled Patterns.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Patterns", ((TextView) row.findViewById(R.id.txt_category_title)).getText().toString());
        // More opens that category's images in the frame container, in a grid with the
        // rv_category_images id that CategoryFragment uses.
        row.findViewById(R.id.txt_more).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        RecyclerView images = activity.findViewById(R.id.frameContainerBackground).findViewById(R.id.rv_category_images);
        assertEquals(2, images.getAdapter().getItemCount());
        // Tapping the second image downloads it before the crop starts, so the test waits and only
        // peeks, leaving the request for crop to consume.
        images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_image).performClick();
        TestServer.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent request = shadowOf(activity).peekNextStartedActivity();
        Bitmap source = BitmapFactory.decodeFile(sourceOf(request).getPath());
        Bitmap served = BitmapFactory.decodeFile("stubs/server/data/files/background/Sticker/patterns/p2.png");
        // The crop source is the served p2.png at its original width.
        assertEquals(served.getWidth(), source.getWidth());

        // A 1:1 crop keeps the shorter side: a 400 x 300 image gives 300 x 300.
        int side = Math.min(served.getWidth(), served.getHeight());
        Intent editor = crop("1:1", side, side);
        // Building the editor from the crop's Intent checks that the editor opens with it.
        Robolectric.buildActivity(EditPosterActivity.class, editor).setup();
    }

    @Test
    public void colourGalleryAndCameraGoToTheCropper() throws Exception {
        // the interstitial after this crop fails to show: the editor opens all the same
        InterstitialAd.failNextShow("not shown");
        // Confirming the colour dialog makes a 720 x 1280 image of the picked colour, which
        // becomes the crop source.
        activity.findViewById(R.id.btnColorPicker).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent request = shadowOf(activity).peekNextStartedActivity();
        Bitmap colour = BitmapFactory.decodeFile(sourceOf(request).getPath());
        assertEquals(720, colour.getWidth());
        assertEquals(1280, colour.getHeight());
        assertEquals(Color.parseColor("#4149b6"), colour.getPixel(10, 10));
        // A 16:9 crop of an image 720 wide gives a height of 720 * 9 / 16 = 405.
        crop("16:9", 720, 405);

        // A 300 x 200 PNG is saved to app files and handed back below as the gallery choice.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        File picked = new File(activity.getFilesDir(), "picked.png");
        photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
        activity.findViewById(R.id.btnGalleryPicker).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser result carries the file URI as its data, as a gallery pick would.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // With the cropper's default ratio, the 200 px height is kept and the width becomes 150, a
        // 3:4 shape.
        crop(null, 150, 200);

        activity.findViewById(R.id.btnTakePicture).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // Android may recreate the screen while the camera app is in front
        activity = controller.recreate().get();
        // The camera returns no data Intent, so the activity must use the output URI it passed;
        // the next assertion checks that this URI survived the recreation.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // (the crop screen can't open a content:// source here: this JVM doesn't open java.io to Robolectric)
        assertEquals(camera.getParcelableExtra("output"), sourceOf(shadowOf(activity).getNextStartedActivity()));
    }

    // The categories request fails (an error answer, then no server at all): no endless spinner
    @Test
    public void failedCategoriesHideTheSpinnerAndSaySo() throws Exception {
        // A temporary data folder whose backgrounds.json holds an empty array.
        File data = Files.createTempDirectory("bad").toFile();
        Files.write(new File(data, "backgrounds.json").toPath(), "[]".getBytes());
        server.stop();
        // The replacement server takes the same port the app is configured with, read from the
        // postermaker.server property.
        PosterServer badList = PosterServer.start(URI.create(System.getProperty("postermaker.server")).getPort(), data);
        // Two rounds run: one with the replacement server up, then one after it is stopped with
        // nothing listening; the normal server is restored at the end.
        try {
            try {
                categoriesFail();
            } finally {
                badList.stop();
            }
            categoriesFail();
        } finally {
            server = TestServer.start();
        }
    }

    private static void categoriesFail() throws InterruptedException {
        BGImageActivity screen = Robolectric.buildActivity(BGImageActivity.class).setup().get();
        // Waits for the spinner to disappear, then checks the toast and that no adapter was set.
        TestServer.until(() -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("Unable to load, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) screen.findViewById(R.id.background_recyclerview)).getAdapter());
    }

    @Test
    public void backgroundTileDownloadsIntoItsFolderThenIsChosen() throws Exception {
        File sticker = new File(activity.getFilesDir(), "sticker");
        // The download folder comes from the sdcardPath preference, which is pointed here at app
        // files.
        new PreferenceClass(activity).putString(AllConstants.sdcardPath, sticker.getPath());
        ArrayList<BackgroundImage> tiles = new ArrayList<>();
        // A single tile whose image_url is colors/c2.png.
        tiles.add(new Gson().fromJson("{'image_url':'colors/c2.png'}", BackgroundImage.class));
        BackgroundAdapter adapter = new BackgroundAdapter(activity, tiles, 100, 0, "Background");
        String[] chosen = new String[1];
        // The callback records the chosen path; null means nothing was chosen.
        adapter.setCallback((FileSelectCallback<Object, Integer, String, Activity, String>) (l, position, path, a, name) -> chosen[0] = path);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View tile = list.findViewHolderForAdapterPosition(0).itemView;
        // A tap on a tile that has not been downloaded yet chooses nothing.
        tile.findViewById(R.id.lay).performClick();
        assertEquals(null, chosen[0]);

        tile.findViewById(R.id.imgDownload).performClick();
        // The download lands under the sticker folder at cat/ followed by the image_url.
        File file = new File(sticker, "cat/colors/c2.png");
        // The holder is fetched again on each check, since a rebind after the download may give it
        // a new item view.
        TestServer.until(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDownload).getVisibility() == View.GONE);
        // The saved bytes must match the served file exactly.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/background/Sticker/colors/c2.png").toPath()),
                Files.readAllBytes(file.toPath()));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lay).performClick();
        // Once the tile is downloaded, a tap reports the local file path.
        assertEquals(file.getPath(), chosen[0]);
    }
}
