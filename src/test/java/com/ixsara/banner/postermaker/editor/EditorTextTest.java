/*
 * Robolectric tests of text on the editor canvas: text is added or edited through a dialog, then
 * dragged, rotated and styled with the font, colour, shadow, spacing, curve, control and
 * background panels. Each test opens a white crop through EditorScreen and uses textDialog to fill
 * and submit the dialog. Results are read from the BorderedStickerView children listed above the
 * first test. The second test covers the dialog refusing blank text, an edit that keeps colour and
 * position, cancelling, deleting, and pressing Edit with nothing selected.
 */
package com.ixsara.banner.postermaker.editor;

import static org.junit.Assert.*;
import static com.ixsara.banner.postermaker.editor.EditorScreen.*;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsara.banner.postermaker.R;
import com.ixsara.banner.postermaker.activity.EditPosterActivity;
import com.ixsara.banner.postermaker.view.FitEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uz.shift.colorpicker.LineColorPicker;
import views.BorderedStickerView;

@RunWith(RobolectricTestRunner.class)
public class EditorTextTest {
    /**
     * Clicks the opening button, types the text and presses add, then returns the dialog so
     * callers can see whether it closed. It takes Robolectric's latest dialog, so the click must
     * open a new one, or an older dialog is the one filled in.
     */
    static Dialog textDialog(EditPosterActivity a, int id, String text) {
        click(a, id);
        Dialog d = ShadowDialog.getLatestDialog();
        ((FitEditText) d.findViewById(R.id.auto_fit_edit_text)).setText(text);
        d.findViewById(R.id.btnAddTextSDialog).performClick();
        return d;
    }

    // BorderedStickerView children: 0 the background, 2 the text, 3 the delete handle, 4 the rotate handle
    @Test
    public void addsTextThroughDialogMovesAndStylesIt() throws Exception {
        EditPosterActivity a = openCropped(Color.WHITE);
        // Looked up early but used only in the background step at the end.
        ViewGroup tiles = a.findViewById(R.id.txtBg_recylr);
        // A dialog that is no longer showing means the text was accepted.
        assertFalse(textDialog(a, R.id.add_text, "Hello").isShowing());
        // Child 0 because the fresh container holds nothing else yet.
        BorderedStickerView t = (BorderedStickerView) EditPosterActivity.stickerContainer.getChildAt(0);
        TextView label = (TextView) t.getChildAt(2);
        assertEquals("Hello", label.getText().toString());
        assertTrue(t.getBorderVisibility());

        float x = t.getX(), y = t.getY();
        drag(t, -25, 35);
        assertEquals(x - 25, t.getX(), 0.1);
        assertEquals(y + 35, t.getY(), 0.1);
        View rotate = t.getChildAt(4);
        turn(rotate);
        assertNotEquals(0f, t.getRotation(), 1);

        click(a, R.id.lay_fonts_control);
        GridView fonts = a.findViewById(R.id.font_gridview);
        fonts.getChildAt(2).findViewById(R.id.txt_font).performClick();
        // Clicking the third font tile must give the third name in fonts_array, so the grid is
        // expected in array order.
        assertEquals(a.getResources().getStringArray(R.array.fonts_array)[2], t.getFontName());

        click(a, R.id.lay_colors_control);
        View strip = a.findViewById(R.id.picker);
        // Touches at 99% of the strip's width; the colour picked there must differ from black and
        // become the text colour.
        touch(strip, MotionEvent.ACTION_DOWN, strip.getWidth() * 0.99f, 5);
        int picked = ((LineColorPicker) strip).getColor();
        assertNotEquals(Color.BLACK, picked);
        assertEquals(picked, label.getCurrentTextColor());
        progress(a, R.id.seekBar2, 40);
        // Seek-bar value 40 gives a view alpha of 0.4, within 0.01.
        assertEquals(0.4f, label.getAlpha(), 0.01f);

        click(a, R.id.lay_shadow_control);
        progress(a, R.id.seekBar_shadow, 7);
        click(a, R.id.btnShadowTabChange);
        click(a, R.id.btnShadowRight);
        click(a, R.id.btnShadowBottom);
        // The radius follows the shadow seek bar (7); after the tab change, the right and bottom
        // buttons each give an offset of 4.
        assertEquals(7f, label.getShadowRadius(), 0);
        assertEquals(4f, label.getShadowDx(), 0);
        assertEquals(4f, label.getShadowDy(), 0);

        click(a, R.id.lay_fonts_Spacing);
        progress(a, R.id.seekLetterSpacing, 30);
        // Letter-spacing progress 30 must yield 0.1.
        assertEquals(0.1f, label.getLetterSpacing(), 0.001f);
        click(a, R.id.lay_fonts_Curve);
        progress(a, R.id.seekTextCurve, 400);
        // Curve progress 400 is stored as 40 in the text info.
        assertEquals(40, t.getTextInfo().getCURVE_PROG());

        click(a, R.id.lay_controls_control);
        click(a, R.id.btnAlignMentFont);
        // Masking drops the vertical bits so only horizontal gravity is compared.
        assertEquals(Gravity.LEFT, label.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(a, R.id.btnRightFont);
        assertEquals(Gravity.RIGHT, label.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(a, R.id.btnBoldFont);
        click(a, R.id.btnItalicFont);
        click(a, R.id.btnCapitalFont);
        click(a, R.id.btnUnderlineFont);
        // Bold then italic must combine into BOLD_ITALIC, so each toggle adds a style rather than
        // replacing the last one.
        assertEquals(Typeface.BOLD_ITALIC, label.getTypeface().getStyle());
        assertTrue(label.isAllCaps());
        assertTrue((label.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        click(a, R.id.lay_backgnd_control);
        progress(a, R.id.seekBar3, 200);
        View tile = tiles.getChildAt(3);
        // Taps 5 px inside the fourth tile (index 3), in the list's own coordinates; that tile
        // must set the background name btxt3 and keep the alpha 200 set just before.
        tap(tiles, tile.getLeft() + 5, 5);
        assertEquals("btxt3", t.getBgDrawable());
        assertEquals(200, t.getBgAlpha());
        assertNotNull(((ImageView) t.getChildAt(0)).getDrawable());
    }

    @Test
    public void dialogRefusesEmptyTextEditKeepsTheStyleCancelEndsTheEdit() throws Exception {
        EditPosterActivity a = openCropped(Color.WHITE);
        ViewGroup canvas = EditPosterActivity.stickerContainer;
        // Two spaces count as empty. A toast is shown, the dialog stays open and nothing is added;
        // dismiss closes it before the next step.
        Dialog d = textDialog(a, R.id.add_text, "  ");
        assertEquals("Please enter text here.", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(0, canvas.getChildCount());
        d.dismiss();

        textDialog(a, R.id.add_text, "First");
        BorderedStickerView t = (BorderedStickerView) canvas.getChildAt(0);
        click(a, R.id.lay_colors_control);
        View strip = a.findViewById(R.id.picker);
        // x = 1 touches the left end of the strip, giving a non-black colour that the edit below
        // must keep.
        touch(strip, MotionEvent.ACTION_DOWN, 1, 5);
        int red = t.getTextColor();
        assertNotEquals(Color.BLACK, red);
        drag(t, 10, 10);
        float x = t.getX();
        click(a, R.id.lay_controls_control);
        // Editing reuses the dialog but updates the selected text in place. The view count stays
        // 1, the position and colour are kept, and "Line one\nsecond" is stored as "Line one
        // second".
        textDialog(a, R.id.lay_edit, "Line one\nsecond");
        assertEquals(1, canvas.getChildCount());
        assertEquals("Line one second", t.getTextInfo().getTEXT());
        assertEquals(red, t.getTextColor());
        assertEquals(x, t.getX(), 0.1);

        click(a, R.id.lay_edit);
        // Cancelling an edit must end it, so the next Add Text adds a second view instead of
        // changing the first.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelDialog).performClick();
        textDialog(a, R.id.add_text, "Second");
        assertEquals(2, canvas.getChildCount());
        ((ViewGroup) canvas.getChildAt(1)).getChildAt(3).performClick();
        assertEquals(1, canvas.getChildCount());
        assertSame(t, canvas.getChildAt(0));

        // Edit with nothing selected opens nothing, and the next Add Text still adds
        click(a, R.id.center_rel);
        click(a, R.id.lay_edit);
        textDialog(a, R.id.add_text, "Third");
        assertEquals(2, canvas.getChildCount());
    }
}
