/*
 * Robolectric tests that place art from the server's first category onto the editor canvas. They
 * check that the art can be moved, rotated, recoloured, duplicated, nudged with the arrow buttons,
 * locked and deleted. A PosterServer started once per class serves the art list. Each test opens a
 * fresh editor on a white crop through EditorScreen and finds stickers as children of the static
 * EditPosterActivity.stickerContainer.
 */
package com.ixsara.banner.postermaker.editor;

import static org.junit.Assert.*;
import static com.ixsara.banner.postermaker.editor.EditorScreen.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.TestServer;
import com.ixsara.banner.postermaker.activity.EditPosterActivity;
import com.ixsara.banner.postermaker.stickerwork.StickerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PosterServer;

@RunWith(RobolectricTestRunner.class)
public class EditorStickerTest {
    /**
     * Shared by all tests of the class: started before the first test and stopped after the last.
     */
    static PosterServer server;

    @BeforeClass
    public static void startServer() { server = TestServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    // taps an item of the first art category (from the server), downloads it and places it on the canvas
    static StickerView placeArt(EditPosterActivity a, int index) throws Exception {
        // Opens the art panel; its rows appear only after loading, hence the waits below.
        a.findViewById(R.id.add_sticker).performClick();
        RecyclerView rows = a.findViewById(R.id.overlay_artwork);
        TestServer.until(() -> rows.getChildCount() > 0);
        // Guards the item indexes the tests use, which assume the first row is the Shapes
        // category.
        assertEquals("Shapes", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_category_title)).getText().toString());
        RecyclerView items = rows.getChildAt(0).findViewById(R.id.rv_category_row);
        TestServer.until(() -> items.getChildCount() > index);
        // The item is downloaded first. The wait ends once its download icon stops being visible,
        // and only then does clicking the item's lay view place it on the canvas.
        items.getChildAt(index).findViewById(R.id.imgDownload).performClick();
        TestServer.until(() -> items.getChildAt(index).findViewById(R.id.imgDownload).getVisibility() != View.VISIBLE);
        items.getChildAt(index).findViewById(R.id.lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the last child of the shared container, which assumes the placement appended
        // exactly one view at the end.
        ViewGroup canvas = EditPosterActivity.stickerContainer;
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    // StickerView children: 1 the image, 3 the rotate handle, 4 the delete handle
    @Test
    public void placesStickerFromArtListAndEditsIt() throws Exception {
        EditPosterActivity a = openCropped(Color.WHITE);
        StickerView s = placeArt(a, 1);
        // Index 1 is the second item of the row, whose path ends in s2.png.
        assertTrue(s.getComponentInfo().getSTKR_PATH().endsWith("/cat/shapes/s2.png"));
        assertNotNull(((ImageView) s.getChildAt(1)).getDrawable());
        assertTrue(s.getBorderVisibility());

        float x = s.getX(), y = s.getY();
        drag(s, 30, 20);
        // drag moves by its MOVE offset, so the sticker lands 30 right and 20 down, within 0.1.
        assertEquals(x + 30, s.getX(), 0.1);
        assertEquals(y + 20, s.getY(), 0.1);
        turn(s.getChildAt(3));
        // Checks only that the angle ended up more than 1 degree from 0, not a particular value.
        assertNotEquals(0f, s.getRotation(), 1);

        click(a, R.id.lay_colorOpacity);
        progress(a, R.id.hue_seekBar, 120);
        progress(a, R.id.alpha_seekBar, 100);
        // The hue value 120 is kept on the sticker, while alpha 100 reaches the image view as its
        // imageAlpha.
        assertEquals(120, s.getHueProg());
        assertNotNull(((ImageView) s.getChildAt(1)).getColorFilter());
        assertEquals(100, ((ImageView) s.getChildAt(1)).getImageAlpha());

        click(a, R.id.lay_controlStkr);
        // Duplicating adds the copy as child 1 and moves the selection border to it, away from the
        // original.
        click(a, R.id.lay_dupliStkr);
        ViewGroup canvas = EditPosterActivity.stickerContainer;
        assertEquals(2, canvas.getChildCount());
        StickerView copy = (StickerView) canvas.getChildAt(1);
        assertEquals(s.getComponentInfo().getSTKR_PATH(), copy.getComponentInfo().getSTKR_PATH());
        assertEquals(100, copy.getAlphaProg());
        assertTrue(copy.getBorderVisibility() && !s.getBorderVisibility());

        float cx = copy.getX();
        View right = a.findViewById(R.id.btnRightS);
        // One tap on the right arrow moves only the selected copy, by exactly 2 pixels.
        tap(right, 1, 1);
        assertEquals(cx + 2, copy.getX(), 0.1);

        // Child 4 is the delete handle; removing the copy leaves the original as the only child.
        copy.getChildAt(4).performClick();
        assertEquals(1, canvas.getChildCount());
        assertSame(s, canvas.getChildAt(0));
    }

    @Test
    public void arrowsMoveOnlyTheSelectedStickerAndLockStopsTouch() throws Exception {
        EditPosterActivity a = openCropped(Color.WHITE);
        StickerView first = placeArt(a, 0);
        StickerView second = placeArt(a, 2);
        // The second placed sticker takes the selection, so the down-arrow tap below moves it 2
        // pixels and leaves the first where it was.
        assertTrue(second.getBorderVisibility() && !first.getBorderVisibility());
        float fy = first.getY(), sy = second.getY();
        View down = a.findViewById(R.id.btnDownS);
        tap(down, 1, 1);
        assertEquals(sy + 2, second.getY(), 0.1);
        assertEquals(fy, first.getY(), 0.1);

        click(a, R.id.btn_layControls);
        View lock = a.findViewById(R.id.img_lock);
        // With the lock on, neither drag nor rotate may change the sticker. The exact 0 rotation
        // works because a placed sticker starts unrotated. A second click unlocks it, and the next
        // drag moves it the full 40.
        lock.performClick();
        float x = second.getX();
        drag(second, 40, 40);
        turn(second.getChildAt(3));
        assertEquals(x, second.getX(), 0.1);
        assertEquals(0f, second.getRotation(), 0);
        lock.performClick();
        drag(second, 40, 40);
        assertEquals(x + 40, second.getX(), 0.1);
    }
}
