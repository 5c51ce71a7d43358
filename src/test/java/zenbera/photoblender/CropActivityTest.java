/*
 * Checks the two crop screens and the EXIF-aware loader under Robolectric. CropActivity reads a
 * path from the "uri" extra and is checked for the picture it shows, a quarter turn, a square
 * saved crop, back, and an unreadable file. CropActivity1 reads HomeActivity.uri and opens the
 * editor on save.
 */
package zenbera.photoblender;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;

import zenbera.photoblender.Activity.Activity_Editingimage;
import zenbera.photoblender.Activity.CropActivity;
import zenbera.photoblender.Activity.CropActivity1;
import zenbera.photoblender.Activity.HomeActivity;
import zenbera.photoblender.Activity.ImageOrientation;
import zenbera.photoblender.Activity.ScaledBitmapLoader;
import zenbera.photoblender.Subfile.Glob;

/** The crop screens and the EXIF-aware picture loader. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /**
     * Each picture is 200 wide and 100 tall.
     */
    private File picture(String name) throws Exception {
        return Screens.writePicture(new File(Screens.app().getCacheDir(), name), 200, 100, Color.RED);
    }

    private CropActivity crop() throws Exception {
        Intent intent = new Intent(Screens.app(), CropActivity.class).putExtra("uri", picture("p.png").getPath());
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    /**
     * Turns off the fixed aspect ratio before reading the crop; the tests expect the picture's own
     * 2:1 shape.
     */
    private static Bitmap whole(Activity activity) {
        CropImageView view = activity.findViewById(R.id.cropImageView);
        view.setFixedAspectRatio(false);
        return view.getCroppedImage();
    }

    @Test
    public void showsPictureFromUriExtra() throws Exception {
        Bitmap shown = whole(crop());
        // Width should be twice the height, within 2 px.
        assertEquals(2 * shown.getHeight(), shown.getWidth(), 2);
        assertEquals(Color.BLACK, shown.getPixel(0, 0));
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1));
    }

    @Test
    public void rotateTurnsPictureAQuarter() throws Exception {
        CropActivity activity = crop();
        int width = whole(activity).getWidth();
        // The old width becomes the height, and the black corner moves from top-left to top-right,
        // which is a clockwise turn.
        activity.findViewById(R.id.ivRotate).performClick();
        Bitmap shown = whole(activity);
        assertEquals(width, shown.getHeight());
        assertEquals(Color.BLACK, shown.getPixel(shown.getWidth() - 1, 0));
    }

    @Test
    public void saveFinishesOkWithSquareCrop() throws Exception {
        // Cleared so that the check reads what this save stores.
        CropActivity.cropped = null;
        CropActivity activity = crop();
        activity.findViewById(R.id.ivSave).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap crop = CropActivity.cropped;
        assertEquals(crop.getWidth(), crop.getHeight());
        assertEquals(Color.RED, crop.getPixel(crop.getWidth() / 2, crop.getHeight() / 2));
    }

    @Test
    public void backJustCloses() throws Exception {
        CropActivity activity = crop();
        activity.findViewById(R.id.Iv_back_creation).performClick();
        assertTrue(activity.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void closesOnPictureThatCannotBeRead() {
        // This file is never written, so the screen should finish during setup.
        File missing = new File(Screens.app().getCacheDir(), "missing.png");
        Intent intent = new Intent(Screens.app(), CropActivity.class).putExtra("uri", missing.getPath());
        assertTrue(Robolectric.buildActivity(CropActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void cropActivity1ShowsPickAndSaveOpensEditor() throws Exception {
        HomeActivity.uri = Uri.fromFile(picture("pick.png"));
        CropActivity1.cropped = null;
        Glob.save = 1;
        CropActivity1 activity = Robolectric.buildActivity(CropActivity1.class).setup().get();
        CropImageView view = activity.findViewById(R.id.cropImageView);
        // The crop may be missing right after setup, so pending work runs in 20 ms steps, for at
        // most 200 rounds, until it exists.
        for (int i = 0; i < 200 && view.getCroppedImage() == null; i++) {
            Screens.idle();
            Thread.sleep(20);
        }
        // The 200x100 picture should give a crop 100 wide; save should move Glob.save from 1 to 2.
        assertEquals(100, view.getCroppedImage().getWidth());
        activity.findViewById(R.id.ivSave).performClick();
        assertEquals(2, Glob.save);
        Bitmap crop = CropActivity1.cropped;
        assertEquals(100, crop.getHeight());
        assertEquals(Color.RED, crop.getPixel(50, 50));
        assertEquals(Activity_Editingimage.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scaledLoaderTurnsExifRotatedPictureOnly() throws Exception {
        File jpeg = new File(Screens.app().getCacheDir(), "r.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Tagged as rotated 90 degrees, the 200x100 JPEG should come back 100x200 under a 1000 px
        // bound.
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap turned = ScaledBitmapLoader.loadScaledBitmap(jpeg.getPath(), 1000);
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());

        File text = new File(Screens.app().getCacheDir(), "note.txt");
        Files.write(text.toPath(), "not a picture".getBytes());
        assertThrows(FileNotFoundException.class, () -> ScaledBitmapLoader.loadScaledBitmap(text.getPath(), 1000));

        // A PNG has no EXIF rotation, so it keeps its 200 px width.
        File png = picture("plain.png");
        assertEquals(0, ImageOrientation.getRotationDegrees(png.getPath()));
        assertEquals(200, ScaledBitmapLoader.loadScaledBitmap(png.getPath(), 1000).getWidth());
    }
}
