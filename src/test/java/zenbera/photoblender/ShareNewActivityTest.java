/*
 * Tests the editor's save and ShareNewActivity, with state passed through static Glob fields:
 * shareuri names the picture the share screen shows, dialog is set before each rate-prompt check,
 * and save is set before the editor saves. Each test starts from a fresh blue 80 by 40 PNG in the
 * editor folder, cleared default preferences and an emptied FileProvider cache. It then drives
 * clicks and the main looper's clock, and reads the started intents, toasts and dialogs.
 */
package zenbera.photoblender;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Map;

import zenbera.photoblender.Activity.Activity_Editingimage;
import zenbera.photoblender.Activity.BlenderActivity;
import zenbera.photoblender.Activity.MyCreationActivity;
import zenbera.photoblender.Activity.ShareNewActivity;
import zenbera.photoblender.Subfile.Glob;

/** The editor's save and the share screen: preview, share buttons, rate prompt, navigation. */
@RunWith(RobolectricTestRunner.class)
public class ShareNewActivityTest {

    /**
     * The picture the share screen should show and share; its file name must be the last segment
     * of every shared content URI.
     */
    private File saved;

    @Before
    public void savedPicture() throws Exception {
        Screens.mountStorage();
        saved = Screens.writePicture(new File(Environment.getExternalStorageDirectory(),
                Glob.Edit_Folder_name + "/saved.png"), 80, 40, Color.BLUE);
        Glob.shareuri = saved.getPath();
        Glob.dialog = true;
        // Removes isRated and dialog_count, so each test starts as a first visit.
        PreferenceManager.getDefaultSharedPreferences(Screens.app()).edit().clear().commit();
        // FileProvider keeps the storage root of an earlier test in a static cache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static ShareNewActivity share() {
        return Robolectric.buildActivity(ShareNewActivity.class).setup().get();
    }

    private static String started() {
        return Screens.nextStarted().getComponent().getClassName();
    }

    @Test
    public void editorSaveWritesJpegAndOpensShare() throws Exception {
        Glob.save = 1;
        // Cleared so the check below proves the save itself set the path.
        Glob.shareuri = null;
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        // The editor takes its picture from this static field, so it must be set before the
        // activity is built.
        BlenderActivity.finalimage = picture;
        Activity_Editingimage editor = Robolectric.buildActivity(Activity_Editingimage.class).setup().get();
        editor.findViewById(R.id.iv_save).performClick();
        // Advances simulated time by 1100 ms, enough for the save and the start of the share
        // screen to run on the main looper.
        Screens.idleFor(1100);

        File file = new File(Glob.shareuri);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), file.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap written;
        try (FileInputStream in = new FileInputStream(file)) {
            written = BitmapFactory.decodeStream(in, null, options);
        }
        // Saved as JPEG. Lossy encoding is why the centre pixel is tested with margins (green
        // above 240, red and blue below 15) instead of exact equality.
        assertEquals("image/jpeg", options.outMimeType);
        int pixel = written.getPixel(written.getWidth() / 2, written.getHeight() / 2);
        assertTrue(Color.green(pixel) > 240 && Color.red(pixel) < 15 && Color.blue(pixel) < 15);
        assertEquals(ShareNewActivity.class.getName(), started());
    }

    @Test
    public void showsSavedPictureAndPath() {
        ShareNewActivity activity = share();
        assertEquals(saved.getPath(), ((TextView) activity.findViewById(R.id.tvFinalImagePath)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.finalimg)).getDrawable()).getBitmap();
        // A width of 80 shows the full picture was loaded. The bottom right pixel lies outside the
        // black top left quarter, so it must still be blue.
        assertEquals(80, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(79, 39));
    }

    @Test
    public void tapOnPictureOpensFullScreenView() {
        share().findViewById(R.id.finalimg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_image)).getDrawable());
    }

    @Test
    public void shareButtonsSendContentUriToTheirAppOrToast() {
        // The three arrays run in parallel: the i-th button, the package it targets and the name
        // in its toast.
        int[] ids = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instragram, R.id.iv_Hike, R.id.iv_tiwetter};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.bsb.hike",
                "com.twitter.android"};
        String[] names = {"WhatsApp", "Facebook", "Instragram", "Hike", "Twitter"};
        // Makes startActivity throw when no activity matches, as on a device, so the first click
        // of each button must end in the toast with nothing started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packageManager = shadowOf(Screens.app().getPackageManager());
        ShareNewActivity activity = share();
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(Screens.nextStarted());

            // Registers an activity of that package accepting ACTION_SEND of any image type, so
            // the second click resolves and is recorded.
            ComponentName app = new ComponentName(packages[i], packages[i] + ".Share");
            packageManager.addActivityIfNotPresent(app);
            IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "image/*");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packageManager.addIntentFilterForActivity(app, filter);
            activity.findViewById(ids[i]).performClick();
            Intent sent = Screens.nextStarted();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertSharedUri(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    /**
     * Shared URIs must use the content scheme under the app's FileProvider authority and end with
     * the saved file's name, never a plain file path.
     */
    private void assertSharedUri(Uri uri) {
        assertEquals("content", uri.getScheme());
        assertEquals("zenbera.photoblender.fileprovider", uri.getAuthority());
        assertEquals(saved.getName(), uri.getLastPathSegment());
    }

    @Test
    public void moreOpensChooser() {
        share().findViewById(R.id.iv_more).performClick();
        Intent chooser = Screens.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertSharedUri(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static Dialog promptAfterThreeSeconds() {
        share();
        // The prompt is scheduled three seconds after the screen opens: there is none at 2900 ms
        // and one is showing by 3100 ms.
        Screens.idleFor(2900);
        assertNull(ShadowDialog.getLatestDialog());
        Screens.idleFor(200);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        return prompt;
    }

    @Test
    public void firstVisitPromptsAfterThreeSecondsAndRateOpensStore() {
        Dialog prompt = promptAfterThreeSeconds();
        prompt.findViewById(R.id.rate).performClick();
        Intent store = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rating opens Glob.app_link and also stores isRated as true.
        assertEquals(Glob.app_link, store.getDataString());
        assertTrue(Glob.getBoolPref(Screens.app(), "isRated"));
        assertFalse(prompt.isShowing());
    }

    @Test
    public void remindLaterAndNoThanksClosePrompt() {
        for (int id : new int[] {R.id.remindlater, R.id.nothanks}) {
            // Set again each round, so the second prompt does not depend on what the first round
            // left in the flag.
            Glob.dialog = true;
            Dialog prompt = promptAfterThreeSeconds();
            prompt.findViewById(id).performClick();
            assertFalse(prompt.isShowing());
            // Without this reset, the null check at 2900 ms in the next round would see this
            // round's dialog.
            ShadowDialog.reset();
        }
    }

    @Test
    public void ratedUserIsNotPromptedUntilCountComesRound() {
        Glob.setBoolPref(Screens.app(), "isRated", true);
        // A rated user with count 2 gets no prompt even after 3100 ms, yet the visit still raises
        // the count to 3.
        Glob.setPref(Screens.app(), "dialog_count", 2);
        share();
        Screens.idleFor(3100);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, Glob.getPref(Screens.app(), "dialog_count"));
    }

    @Test
    public void homeOpensAlbum() {
        ShareNewActivity activity = share();
        activity.findViewById(R.id.Iv_home).performClick();
        assertEquals(MyCreationActivity.class.getName(), started());
        // Home also finishes the share screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAndBackButtonOpenEditor() {
        share().findViewById(R.id.Iv_back_save).performClick();
        assertEquals(Activity_Editingimage.class.getName(), started());
        // A fresh share screen is built, so the hardware back is checked on a screen that has not
        // already been left.
        share().onBackPressed();
        assertEquals(Activity_Editingimage.class.getName(), started());
    }
}
