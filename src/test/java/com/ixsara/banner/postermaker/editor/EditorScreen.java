/*
 * Helpers that start EditPosterActivity under Robolectric the way the app's screens do, then act
 * on it as a user would. open stores the sticker folder path in preferences before building the
 * activity, then waits until the background image has a drawable; openCropped first writes a
 * solid-colour PNG into the cache dir and passes its file URI in the intent. The input helpers
 * send synthetic touch events, clicks and seek-bar changes to the views the tests look up. click
 * also idles the main looper, so work posted by a listener runs before the test asserts.
 */
package com.ixsara.banner.postermaker.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.TestServer;
import com.ixsara.banner.postermaker.activity.EditPosterActivity;
import com.ixsara.banner.postermaker.utils.AllConstants;
import com.ixsara.banner.postermaker.utils.PreferenceClass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

// Opens the editor as the app's screens do and drives it as a user: taps, drags, seek bars.
final class EditorScreen {
    // the sticker/background download folder, which MainActivity stores before any editor opens
    static final String SDCARD = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.Save Sticker Stickers/sticker";

    /**
     * Writes a w-by-h PNG filled with one ARGB colour and returns the same File. The parent
     * folders are created first because FileOutputStream fails when the folder is missing; the
     * quality 100 has no effect, since PNG is lossless.
     */
    static File png(File file, int w, int h, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return file;
    }

    static EditPosterActivity open(Intent intent) throws Exception {
        // Stored before buildActivity so the value is already in place when the activity is
        // created.
        new PreferenceClass(RuntimeEnvironment.getApplication()).putString(AllConstants.sdcardPath, SDCARD);
        // setup() runs create, start, postCreate, resume and visible, so the layout exists for the
        // findViewById call below.
        EditPosterActivity a = Robolectric.buildActivity(EditPosterActivity.class, intent).setup().get();
        ImageView poster = a.findViewById(R.id.background_img);
        TestServer.until(() -> poster.getDrawable() != null);
        return a;
    }

    // as BGImageActivity sends the cropped image
    static EditPosterActivity openCropped(int color) throws Exception {
        // The 300x400 bitmap matches the "300:400" ratio extra, and its file URI goes in as the
        // profile string.
        File f = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png"), 300, 400, color);
        return open(new Intent(RuntimeEnvironment.getApplication(), EditPosterActivity.class)
                .putExtra("ratio", "300:400").putExtra("loadUserFrame", true)
                .putExtra("profile", Uri.fromFile(f).toString()).putExtra("hex", ""));
    }

    /**
     * Samples the centre pixel of whatever bitmap the background view shows; for a 300x400 bitmap
     * that is (150, 200). It throws ClassCastException if the drawable is not a BitmapDrawable.
     */
    static int canvasColor(EditPosterActivity a) {
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.background_img)).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * performClick runs the listener at once; idle() then runs anything that listener posted to
     * the main looper.
     */
    static void click(EditPosterActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds one event whose down time and event time are both now, at (x, y) in the view's own
     * coordinates, with metaState 0.
     */
    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Every drag starts at (50, 50), so drag(v, 30, 20) sends DOWN (50,50), MOVE (80,70), UP
     * (80,70), and a single MOVE carries the whole offset.
     */
    static void drag(View v, float dx, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, 50, 50);
        touch(v, MotionEvent.ACTION_MOVE, 50 + dx, 50 + dy);
        touch(v, MotionEvent.ACTION_UP, 50 + dx, 50 + dy);
    }

    /**
     * Pulls the handle from (10, 10) to (-200, 300), a long diagonal move; the tests only require
     * the resulting angle to be more than 1 degree from 0.
     */
    static void turn(View rotateHandle) {
        touch(rotateHandle, MotionEvent.ACTION_DOWN, 10, 10);
        touch(rotateHandle, MotionEvent.ACTION_MOVE, -200, 300);
        touch(rotateHandle, MotionEvent.ACTION_UP, -200, 300);
    }

    /**
     * setProgress alone does not end a touch, so the listener exposed by the Robolectric shadow
     * gets onStopTrackingTouch by hand. If no listener is set, this throws NullPointerException.
     */
    static void progress(EditPosterActivity a, int id, int value) {
        SeekBar s = a.findViewById(id);
        s.setProgress(value);
        shadowOf(s).getOnSeekBarChangeListener().onStopTrackingTouch(s);
    }
}
