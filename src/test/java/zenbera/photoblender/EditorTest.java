/*
 * Runs Activity_Editingimage under Robolectric on a 120x90 picture whose left half is LEFT and
 * right half is RIGHT, so pixels 30 px either side of the frame's center show whether the picture
 * is untouched, flipped or changed. start hands the picture over as the blender does (save 1) or
 * as the crop does (save 2). Lists are driven through performItemClick and stickers through
 * one-finger drags. A sticker's position is read back from the top-left of its opaque pixels.
 */
package zenbera.photoblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

import zenbera.photoblender.Activity.Activity_Editingimage;
import zenbera.photoblender.Activity.BlenderActivity;
import zenbera.photoblender.Activity.CropActivity1;
import zenbera.photoblender.Subfile.Glob;
import zenbera.photoblender.TextDemo.StickerView;
import zenbera.photoblender.Views.HorizontalListView;

/** The editor: effects, flip, overlays, stickers and the way back, from the blender and the crop. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Opaque ARGB colors that differ on every channel.
     */
    static final int LEFT = 0xFFC83C1E, RIGHT = 0xFF1E5AC8;

    /** The editor as the blender (save 1) or the crop (save 2) opens it, on a 120x90 picture. */
    static Activity_Editingimage start(int save) {
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // RIGHT fills everything, then the clip limits LEFT to x 0..59.
        canvas.drawColor(RIGHT);
        canvas.clipRect(0, 0, 60, 90);
        canvas.drawColor(LEFT);
        Glob.save = save;
        // Only the handoff that matches save carries the picture; the other is cleared so an
        // earlier test's bitmap can't be read.
        BlenderActivity.finalimage = save == 1 ? picture : null;
        CropActivity1.cropped = save == 2 ? picture : null;
        Activity_Editingimage activity = Robolectric.buildActivity(Activity_Editingimage.class).setup().get();
        Screens.idle();
        return activity;
    }

    /**
     * createBitmap throws on a view with zero width or height.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * side -1 samples 30 px left of the center and side 1 samples 30 px right.
     */
    static int pixel(Activity_Editingimage activity, int side) {
        View frame = activity.findViewById(R.id.frame_main);
        return draw(frame).getPixel(frame.getWidth() / 2 + 30 * side, frame.getHeight() / 2);
    }

    static void click(Activity_Editingimage activity, int id) {
        activity.findViewById(id).performClick();
        Screens.idle();
    }

    /**
     * The position also serves as the id; no touch or hit test is involved.
     */
    static void pick(HorizontalListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        Screens.idle();
    }

    /**
     * The tests use a drag that ends where it starts as a tap.
     */
    static void drag(View view, float x, float y, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    static StickerView addSticker(Activity_Editingimage activity, int position) {
        pick(activity.findViewById(R.id.stickergallary), position);
        ViewGroup frame = activity.findViewById(R.id.frame_main);
        return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    /**
     * Smallest x and smallest y of pixels with any alpha, taken separately; a blank sticker yields
     * its width and height.
     */
    static int[] bounds(StickerView sticker) {
        Bitmap bitmap = draw(sticker);
        int left = bitmap.getWidth(), top = bitmap.getHeight();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                }
            }
        }
        return new int[]{left, top};
    }

    @Test
    public void effectChangesPictureAndOriginalRestoresIt() {
        var activity = start(1);
        click(activity, R.id.iv_Effect);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.HL_Effact).getVisibility());
        HashSet<Integer> looks = new HashSet<>(), thumbs = new HashSet<>();
        // Each of thumbnails 0..22 should have its own center color and give the picture its own
        // left-side color.
        for (int i = 0; i <= 22; i++) {
            View thumb = ((ViewGroup) activity.findViewById(R.id.ef1).getParent()).getChildAt(i);
            thumbs.add(draw(thumb).getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2));
            thumb.performClick();
            looks.add(pixel(activity, -1));
        }
        assertEquals(23, thumbs.size());
        assertEquals(23, looks.size());
        click(activity, R.id.ef_original);
        assertEquals(LEFT, pixel(activity, -1));
    }

    @Test
    public void flipMirrorsPictureAndSecondTapRestoresIt() {
        var activity = start(1);
        click(activity, R.id.flip);
        assertEquals(RIGHT, pixel(activity, -1));
        assertEquals(LEFT, pixel(activity, 1));
        click(activity, R.id.flip);
        assertEquals(LEFT, pixel(activity, -1));
    }

    @Test
    public void overlayPickLaysItOverPictureAndSliderSetsAlpha() {
        var activity = start(1);
        click(activity, R.id.overlay);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.overlay_list).getVisibility());
        HorizontalListView list = activity.findViewById(R.id.fmoverlay);
        // Picking item 1 should cover the picture.
        assertEquals(13, list.getChildCount());
        pick(list, 1);
        ImageView overlay = activity.findViewById(R.id.overlayimage);
        assertNotNull(overlay.getDrawable());
        assertNotEquals(LEFT, pixel(activity, -1));
        SeekBar slider = activity.findViewById(R.id.overlay_seekbar);
        // Progress 65 should give alpha 0.1 and progress 0 the bare picture; item 0, even at 100,
        // should show the bare picture.
        slider.setProgress(65);
        assertEquals(0.1f, overlay.getAlpha(), 0.001f);
        slider.setProgress(0);
        assertEquals(LEFT, pixel(activity, -1));
        slider.setProgress(100);
        pick(list, 0);
        assertEquals(LEFT, pixel(activity, -1));
    }

    @Test
    public void cropPictureTakesEffectFlipAndOverlayOfItsSize() {
        var activity = start(2);
        assertEquals(LEFT, pixel(activity, -1));
        click(activity, R.id.ef1);
        assertNotEquals(LEFT, pixel(activity, -1));
        click(activity, R.id.ef_original);
        click(activity, R.id.flip);
        assertEquals(RIGHT, pixel(activity, -1));
        click(activity, R.id.overlay);
        pick(activity.findViewById(R.id.fmoverlay), 1);
        ImageView overlay = activity.findViewById(R.id.overlayimage);
        Bitmap bitmap = ((BitmapDrawable) overlay.getDrawable()).getBitmap();
        // The overlay is expected to be sized to the 120x90 picture.
        assertEquals(120, bitmap.getWidth());
        assertEquals(90, bitmap.getHeight());
    }

    @Test
    public void stickerPickIsAddedThenDraggedScaledAndDeleted() {
        var activity = start(1);
        ViewGroup frame = activity.findViewById(R.id.frame_main);
        int children = frame.getChildCount();
        click(activity, R.id.iv_Sticker);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stickergallary).getVisibility());
        StickerView sticker = addSticker(activity, 0);
        assertEquals(children + 1, frame.getChildCount());
        // The sticker's image is taken to be a 96 px square centered in the view; left and top
        // mark its corner.
        float left = (sticker.getWidth() - 96) / 2f, top = (sticker.getHeight() - 96) / 2f;
        int[] before = bounds(sticker);
        drag(sticker, left + 40, top + 40, left + 70, top + 60);
        int[] moved = bounds(sticker);
        assertEquals(before[0] + 30, moved[0]);
        assertEquals(before[1] + 20, moved[1]);
        // After the (30,20) move, the bottom-right corner sits at left+126, top+116. Dragging it
        // 48 px outward should move the top-left 48 up and left, within 1 px.
        drag(sticker, left + 126, top + 116, left + 174, top + 164);
        int[] scaled = bounds(sticker);
        assertEquals(moved[0] - 48, scaled[0], 1);
        assertEquals(moved[1] - 48, scaled[1], 1);
        // The top-left corner now sits at (left-18, top-28), and a tap there should delete the
        // sticker.
        drag(sticker, left - 18, top - 28, left - 18, top - 28);
        assertEquals(children, frame.getChildCount());
    }

    @Test
    public void onlyStickerInEditDrawsHandlesAndTapOnPictureEndsEdit() {
        var activity = start(1);
        click(activity, R.id.iv_Sticker);
        StickerView first = addSticker(activity, 0), second = addSticker(activity, 1);
        // 6 px left of the image's corner, where only the sticker being edited draws red.
        int x = (first.getWidth() - 96) / 2 - 6, y = (first.getHeight() - 96) / 2;
        assertEquals(0, Color.alpha(draw(first).getPixel(x, y)));
        assertEquals(Color.RED, draw(second).getPixel(x, y));
        // Tapping the frame ends editing and hides the gallery; tapping inside the first sticker
        // edits it again.
        click(activity, R.id.frame_main);
        assertEquals(0, Color.alpha(draw(second).getPixel(x, y)));
        assertEquals(View.GONE, activity.findViewById(R.id.stickergallary).getVisibility());
        drag(first, x + 50, y + 50, x + 50, y + 50);
        assertEquals(Color.RED, draw(first).getPixel(x, y));
    }

    @Test
    public void backAndBackIconOpenBlender() {
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        for (int save = 1; save <= 2; save++) {
            var activity = start(save);
            if (save == 1) {
                click(activity, R.id.Iv_back_creation);
            } else {
                activity.onBackPressed();
            }
            Intent intent = Screens.nextStarted();
            assertEquals(BlenderActivity.class.getName(), intent.getComponent().getClassName());
            // Masking checks that both flags are set, whatever other flags the intent carries.
            assertEquals(flags, intent.getFlags() & flags);
            assertTrue(activity.isFinishing());
        }
    }
}
