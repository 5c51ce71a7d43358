/*
 * Opens the editor's text dialog through its text button and drives it like a user would. It types
 * the text and taps Done, then styles it with the font spinner, size slider, colour pickers,
 * gradient and texture list and relief radio group, then closes. Most checks compare drawn bitmaps
 * of the preview text before and after a change. The helpers idle the main looper after each tap,
 * so posted updates land before any state is read. The shared helpers are static and take the
 * dialog as an argument.
 */
package zenbera.photoblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zenbera.photoblender.Activity.Activity_Editingimage;
import zenbera.photoblender.TextDemo.StickerView;
import zenbera.photoblender.Views.HorizontalListView;

/** The editor's text dialog: entering the text, styling it and adding it as a sticker. */
@RunWith(RobolectricTestRunner.class)
public class TextDailogTest {

    /**
     * Set by open, so tests can reach the editor's frame and resources once the dialog is up.
     */
    Activity_Editingimage editor;

    Dialog open() {
        editor = EditorTest.start(1);
        EditorTest.click(editor, R.id.iv_Text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Types the text and taps Done. */
    static TextView enter(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.ET_text)).setText(text);
        dialog.findViewById(R.id.ed_done).performClick();
        Screens.idle();
        // Returns the dialog's preview text view, whether or not Done accepted the text.
        return dialog.findViewById(R.id.TV_Text);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Screens.idle();
    }

    /** Opens the colour picker, taps its green dot if asked (else keeps red), presses OK. */
    static void pickColour(Dialog dialog, int id, boolean green) {
        click(dialog, id);
        // The picker is an AlertDialog whose custom view holds the wheel as child 0 and a hex
        // EditText as child 1.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup content = (ViewGroup) shadowOf(picker).getView();
        View wheel = content.getChildAt(0);
        if (green) {
            // Aims at the ring dot at 120 degrees, on a radius of 0.35 × width: 0.35 × cos 120° =
            // −0.175 and 0.35 × sin 120° ≈ 0.303. A dot's angle equals its hue, so the nearest dot
            // is pure green.
            float x = wheel.getWidth() * (0.5f - 0.175f), y = wheel.getHeight() / 2f + wheel.getWidth() * 0.303f;
            // Only ACTION_UP picks a colour; the DOWN is sent so the gesture is complete.
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        }
        // The hex field follows the wheel; untouched, it shows red, the wheel's first colour at
        // hue 0.
        assertEquals(green ? "#FF00FF00" : "#FFFF0000", ((EditText) content.getChildAt(1)).getText().toString());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    static Bitmap draw(TextView text) {
        // Idles first, so pending style or layout work reaches the view before it is drawn.
        Screens.idle();
        return EditorTest.draw(text);
    }

    @Test
    public void doneWithEmptyFieldSetsErrorAndKeepsEditRow() {
        Dialog dialog = open();
        TextView text = enter(dialog, "");
        assertNotNull(((EditText) dialog.findViewById(R.id.ET_text)).getError());
        // An empty Done keeps the edit row up and the styling row hidden, and the preview stays
        // empty.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_Editlayer).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.setdata).getVisibility());
        assertEquals("", text.getText().toString());
    }

    @Test
    public void doneWithTextShowsItAndStylingControls() {
        Dialog dialog = open();
        TextView text = enter(dialog, "Hello");
        assertEquals("Hello", text.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_Editlayer).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.setdata).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dailog_close).getVisibility());
        // The input is cleared after Done, and edittxt brings the edit row back.
        assertEquals("", ((EditText) dialog.findViewById(R.id.ET_text)).getText().toString());
        click(dialog, R.id.edittxt);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_Editlayer).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.setdata).getVisibility());
    }

    @Test
    public void fontFromSpinnerAndSizeSliderChangeText() {
        Dialog dialog = open();
        TextView text = enter(dialog, "Font");
        Spinner fonts = dialog.findViewById(R.id.spinnerFont);
        assertEquals(23, fonts.getAdapter().getCount());
        Bitmap before = draw(text);
        fonts.setSelection(12);
        Screens.idle();
        Bitmap chosen = draw(text);
        assertFalse(chosen.sameAs(before));
        // Applying entry 12's Typeface by hand reproduces the drawing, which shows the spinner
        // applied exactly that face.
        text.setTypeface((Typeface) fonts.getAdapter().getItem(12));
        assertTrue(draw(text).sameAs(chosen));
        int height = text.getHeight();
        ((SeekBar) dialog.findViewById(R.id.size)).setProgress(60);
        Screens.idle();
        // Progress is read as sp, so the size is 60 × scaledDensity pixels (120 px when
        // scaledDensity is 2), and the view grows taller.
        assertEquals(60 * editor.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        assertTrue(text.getHeight() > height);
    }

    @Test
    public void colourAndBackgroundFromPickerChangeText() {
        Dialog dialog = open();
        click(dialog, R.id.colorpic);
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());
        // Picking a colour before any text only shows a toast; the latest dialog is still this
        // one, so no picker opened.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        TextView text = enter(dialog, "Red");
        click(dialog, R.id.btn);
        // btn puts a shader on the paint, and the later colour pick must remove it so the solid
        // red can show.
        assertNotNull(text.getPaint().getShader());
        pickColour(dialog, R.id.colorpic, false);
        assertNull(text.getPaint().getShader());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertTrue(hasColour(draw(text), Color.RED));
        pickColour(dialog, R.id.text_back_color, true);
        assertEquals(Color.GREEN, ((ColorDrawable) text.getBackground()).getColor());
        // The background fills the whole view, so the top left pixel, clear of the glyphs, is
        // green.
        assertEquals(Color.GREEN, draw(text).getPixel(0, 0));
    }

    /**
     * Scans row by row and returns at the first pixel exactly equal to colour, or false if there
     * is none.
     */
    static boolean hasColour(Bitmap bitmap, int colour) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void gradientAndTextureShadeTextAndFirstTextureClearsIt() {
        Dialog dialog = open();
        TextView text = enter(dialog, "Shade");
        Bitmap plain = draw(text);
        click(dialog, R.id.btn);
        assertEquals("Shade", text.getText().toString());
        assertFalse(draw(text).sameAs(plain));
        HorizontalListView textures = dialog.findViewById(R.id.hlvTexture);
        assertTrue(textures.getChildCount() > 1);
        // Item 1 is used because item 0 is the entry that clears the shader, as the last steps
        // prove.
        textures.performItemClick(textures.getChildAt(1), 1, 1);
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);
        assertFalse(draw(text).sameAs(plain));
        textures.performItemClick(textures.getChildAt(0), 0, 0);
        assertNull(text.getPaint().getShader());
        // Clearing the texture gives a drawing identical to the plain one, so the earlier gradient
        // does not survive either.
        assertTrue(draw(text).sameAs(plain));
    }

    @Test
    public void embossAndDebossChangeTextAndNormalClearsThem() {
        Dialog dialog = open();
        TextView text = enter(dialog, "Relief");
        Bitmap plain = draw(text);
        RadioGroup styles = dialog.findViewById(R.id.rg);
        // check fires the group's listener, which sets the mask filter on the text paint.
        styles.check(R.id.rb_emboss);
        assertTrue(text.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        Bitmap emboss = draw(text);
        assertFalse(emboss.sameAs(plain));
        styles.check(R.id.rb_deboss);
        Bitmap deboss = draw(text);
        assertFalse(deboss.sameAs(plain));
        // Deboss must also differ from emboss, so the two cannot be the same filter.
        assertFalse(deboss.sameAs(emboss));
        styles.check(R.id.rb_normal);
        assertNull(text.getPaint().getMaskFilter());
        // Normal removes the filter and restores a drawing identical to the plain one.
        assertTrue(draw(text).sameAs(plain));
    }

    @Test
    public void closeAddsTextAsStickerOverPicture() {
        Dialog dialog = open();
        enter(dialog, "Sticker");
        ViewGroup frame = editor.findViewById(R.id.frame_main);
        int children = frame.getChildCount();
        // Drawn before closing, so the sticker's effect on the frame's pixels can be compared.
        Bitmap before = EditorTest.draw(frame);
        click(dialog, R.id.dailog_close);
        assertFalse(dialog.isShowing());
        assertEquals(children + 1, frame.getChildCount());
        // The sticker is appended as the frame's last child.
        assertTrue(frame.getChildAt(children) instanceof StickerView);
        assertFalse(EditorTest.draw(frame).sameAs(before));
    }

    @Test
    public void closeIconDismissesWithoutSticker() {
        Dialog dialog = open();
        ViewGroup frame = editor.findViewById(R.id.frame_main);
        int children = frame.getChildCount();
        // imageView1 closes the dialog without adding anything to the frame, unlike dailog_close.
        click(dialog, R.id.imageView1);
        assertFalse(dialog.isShowing());
        assertEquals(children, frame.getChildCount());
    }
}
