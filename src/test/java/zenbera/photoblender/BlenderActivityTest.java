/*
 * Runs BlenderActivity under Robolectric through frames, adding and cropping a layer, the blur and
 * opacity sliders, delete, start over, and leaving. Each test builds a fresh activity after its
 * static fields are reset. A layer is added either through the full chooser and crop round trip or
 * by feeding a prepared bitmap into the crop result. Touches are built as raw MotionEvents, so the
 * activity's own touch handling runs.
 */
package zenbera.photoblender;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import zenbera.photoblender.Activity.Activity_Editingimage;
import zenbera.photoblender.Activity.BlenderActivity;
import zenbera.photoblender.Activity.CropActivity;
import zenbera.photoblender.Activity.HomeActivity;
import zenbera.photoblender.Subfile.Glob;

/** The blender screen's jobs: frames, picking and cropping a layer, its sliders, and leaving. */
@RunWith(RobolectricTestRunner.class)
public class BlenderActivityTest {

    private BlenderActivity activity;

    /**
     * Static fields outlive any one activity, so they are reset before the activity is built.
     */
    @Before
    public void start() {
        BlenderActivity.blurImage = null;
        BlenderActivity.sourceBitmap = null;
        BlenderActivity.backsOpen = true;
        BlenderActivity.opacityOpen = true;
        activity = Robolectric.buildActivity(BlenderActivity.class).setup().get();
        Screens.idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Assumes a BitmapDrawable; any other drawable fails the cast.
     */
    private Bitmap shown(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * Skips both screens: it stores a 200x160 blue bitmap where the crop screen leaves its result,
     * then delivers request code 5, the crop request code seen in the camgal test.
     */
    private void addLayer() {
        CropActivity.cropped = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        CropActivity.cropped.eraseColor(Color.BLUE);
        shadowOf(activity).callOnActivityResult(5, Activity.RESULT_OK, new Intent());
        Screens.idle();
    }

    /**
     * Turns flat x,y pairs into one event, giving pointer i the id i: touch(v, ACTION_MOVE, 0, 10,
     * 40, 10) sends pointers at (0,10) and (40,10).
     */
    private static boolean touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void tapOnFrameMakesItTheBackground() {
        ViewGroup list = view(R.id.imageGallery);
        View third = list.getChildAt(2);
        // The child's center is in content coordinates, so the list's scroll offset is subtracted;
        // the list's hit test adds it back.
        float x = third.getLeft() + third.getWidth() / 2f - list.getScrollX();
        float y = list.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        Screens.idle();

        // The frame at position 2 is expected to be bo_3.
        Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bo_3);
        Bitmap shown = shown(view(R.id.image));
        assertEquals(frame.getPixel(0, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void camgalPicksCropsAndAddsMovableLayer() throws Exception {
        Screens.mountStorage();
        File picked = Screens.writePicture(new File(activity.getCacheDir(), "picked.png"), 800, 600, Color.RED);
        view(R.id.camgal).performClick();
        // Camgal must start a chooser with request code 1 that wraps ACTION_PICK.
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked picture is expected to be scaled to the screen width, written as temps.png,
        // and passed to CropActivity with request code 5 and its path in "uri".
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        File temp = new File(Environment.getExternalStorageDirectory(), "temps.png");
        Bitmap scaled = BitmapFactory.decodeFile(temp.getPath());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, scaled.getWidth());
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, crop.requestCode);
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(temp.getPath(), crop.intent.getStringExtra("uri"));

        // Runs the real crop screen and hands its result back, which completes the round trip.
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.ivSave).performClick();
        assertTrue(cropper.isFinishing());
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Screens.idle();

        ViewGroup rel1 = view(R.id.rel1);
        assertEquals(1, rel1.getChildCount());
        View layer = rel1.getChildAt(0);
        assertSame(layer, BlenderActivity.blurImage.getParent());
        assertNotNull(BlenderActivity.blurImage.getDrawable());

        // A drag from (10,10) to (40,30) should translate the layer by (30,20).
        touch(layer, MotionEvent.ACTION_DOWN, 10, 10);
        touch(layer, MotionEvent.ACTION_MOVE, 40, 30);
        touch(layer, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(30f, layer.getTranslationX(), 0.01f);
        assertEquals(20f, layer.getTranslationY(), 0.01f);

        // The second pointer goes down 20 px from the first, and the move widens the gap to 40, so
        // the scale should be 40/20 = 2. The index shift marks pointer 1 as the one going down.
        touch(layer, MotionEvent.ACTION_DOWN, 10, 10);
        touch(layer, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10);
        touch(layer, MotionEvent.ACTION_MOVE, 0, 10, 40, 10);
        assertEquals(2f, layer.getScaleX(), 0.01f);
        assertEquals(2f, layer.getScaleY(), 0.01f);
    }

    @Test
    public void pickThatCannotBeReadOpensNoCrop() throws Exception {
        Screens.mountStorage();
        File text = new File(Environment.getExternalStorageDirectory(), "note.txt");
        Files.write(text.toPath(), "not a picture".getBytes());
        // An undecodable file must start no crop.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // getUriForFile throws unless the authority matches a declared FileProvider; this content
        // Uri must also start no crop.
        Uri noDataColumn = FileProvider.getUriForFile(activity, "zenbera.photoblender.fileprovider", text);
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, new Intent().setData(noDataColumn));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void backsShowsSliderThatReblursLayer() {
        addLayer();
        view(R.id.backs).performClick();
        assertEquals(View.VISIBLE, view(R.id.backs_rel).getVisibility());

        ImageView layer = BlenderActivity.blurImage;
        Bitmap before = shown(layer);
        // Progress 5 should change the layer's bitmap, and progress 0 should set its content
        // description to "1".
        SeekBar slider = view(R.id.sideblur_seek);
        slider.setProgress(5);
        assertFalse(before.sameAs(shown(layer)));

        slider.setProgress(0);
        assertEquals("1", layer.getContentDescription());
    }

    @Test
    public void opacitySliderChangesLayerAlphaAndNeedsLayer() {
        // Without a layer, opacity only shows a toast and the slider stays hidden.
        view(R.id.opacity).performClick();
        assertEquals(activity.getString(R.string.selectim), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.seek_rel).getVisibility());

        addLayer();
        view(R.id.opacity).performClick();
        // With a layer, progress 100 is expected to give the image an alpha of 155.
        assertEquals(View.VISIBLE, view(R.id.seek_rel).getVisibility());
        ((SeekBar) view(R.id.seek)).setProgress(100);
        assertEquals(155, BlenderActivity.blurImage.getImageAlpha());
    }

    @Test
    public void deleteRemovesLayer() {
        addLayer();
        // The container is taken first because delete sets blurImage to null.
        ViewGroup layer = (ViewGroup) BlenderActivity.blurImage.getParent();
        view(R.id.delete).performClick();
        assertNull(BlenderActivity.blurImage);
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void startoverAsksAndYesClearsCanvas() {
        addLayer();
        ViewGroup rel1 = view(R.id.rel1);
        ImageView image = view(R.id.image);

        // The negative answer keeps everything; the positive one empties the canvas, clears the
        // picture's bitmap and sets blurImage to null.
        view(R.id.startover).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertEquals(1, rel1.getChildCount());
        assertNotNull(image.getDrawable());

        view(R.id.startover).performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(0, rel1.getChildCount());
        assertNull(shown(image));
        assertNull(BlenderActivity.blurImage);
    }

    @Test
    public void doneOpensEditorWithCanvas() {
        // Cleared so that the asserts read what this press wrote.
        Glob.save = 0;
        BlenderActivity.finalimage = null;
        View canvas = view(R.id.rel);
        view(R.id.done).performClick();

        Intent next = Screens.nextStarted();
        assertEquals(Activity_Editingimage.class.getName(), next.getComponent().getClassName());
        assertEquals(1, Glob.save);
        assertEquals(canvas.getWidth(), BlenderActivity.finalimage.getWidth());
        assertEquals(canvas.getHeight(), BlenderActivity.finalimage.getHeight());
    }

    @Test
    public void backOpensHome() {
        // A new activity is built for the system back key because the first one is already
        // finishing.
        view(R.id.back).performClick();
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(BlenderActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
