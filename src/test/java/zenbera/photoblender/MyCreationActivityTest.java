/*
 * Checks the album screen against pictures written into the editor's folder on mounted external
 * storage. Only the dated files appear, as ImageViews in one LinearLayout with the newest name
 * first, and back returns home. The test pictures are told apart by their widths.
 */
package zenbera.photoblender;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import zenbera.photoblender.Activity.HomeActivity;
import zenbera.photoblender.Activity.MyCreationActivity;
import zenbera.photoblender.Subfile.Glob;

/** The album of the pictures the editor saved. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    private final File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);

    private static LinearLayout list() {
        return Robolectric.buildActivity(MyCreationActivity.class).setup().get().findViewById(R.id.creation_list);
    }

    private static int width(LinearLayout list, int i) {
        return ((ImageView) list.getChildAt(i)).getDrawable().getIntrinsicWidth();
    }

    @Test
    public void showsSavedPicturesNewestFirst() throws Exception {
        Screens.mountStorage();
        // The two dated names sort as text, so the 2 January file (30 wide) comes first. notes.png
        // is left out, although all three files hold PNG data.
        Screens.writePicture(new File(folder, "20260101_120000.jpeg"), 20, 10, Color.RED);
        Screens.writePicture(new File(folder, "20260102_120000.jpeg"), 30, 10, Color.BLUE);
        Screens.writePicture(new File(folder, "notes.png"), 40, 10, Color.GREEN);
        LinearLayout list = list();
        assertEquals(2, list.getChildCount());
        assertEquals(30, width(list, 0));
        assertEquals(20, width(list, 1));
    }

    @Test
    public void opensEmptyWithNoneSaved() {
        Screens.mountStorage();
        // Checked twice, once with the folder absent and once with it created but empty. Both must
        // give an empty list rather than fail.
        assertEquals(0, list().getChildCount());
        folder.mkdirs();
        assertEquals(0, list().getChildCount());
    }

    @Test
    public void backOpensHome() {
        MyCreationActivity album = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        album.onBackPressed();
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
