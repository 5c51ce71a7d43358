/*
 * Drives HomeActivity under Robolectric. Each button test sets the network state, builds the
 * activity, clicks a button and checks the loading dialog. It then advances the main looper and
 * reads the intent the click started from the application's queue of started activities. The
 * overlay button works differently: it starts an image pick for a result and keeps home open, and
 * the tests feed a result back through the shadow to reach the crop screen. Static
 * HomeActivity.uri is shared across tests, so each test that checks it sets it first.
 */
package zenbera.photoblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import zenbera.photoblender.Activity.BlenderActivity;
import zenbera.photoblender.Activity.CropActivity1;
import zenbera.photoblender.Activity.HomeActivity;
import zenbera.photoblender.Activity.MyCreationActivity;
import zenbera.photoblender.SimpleLoader.SimpleArcDialog;
import zenbera.photoblender.Splesh.StartBtnActivity;

/** The home screen's buttons, offline (after a one-second pause) and online (after the ad's error). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Holds the activity built by the last click call, so the overlay tests can deliver a pick
     * result back to that same instance.
     */
    private HomeActivity home;

    /** Clicks a button with the loader waiting, and returns the intent it started. */
    private Intent click(int button, boolean online) {
        if (online) {
            Screens.online();
        } else {
            // Offline means no active network info at all, not a disconnected one.
            ConnectivityManager manager = (ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(manager).setActiveNetworkInfo(null);
        }
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof SimpleArcDialog);
        assertTrue(loader.isShowing());
        if (online) {
            Screens.idle();
        } else {
            // Offline, the loader stays up for one second. At 900 ms nothing has started and the
            // dialog still shows, and the last 100 ms close it, reaching exactly 1000 ms.
            Screens.idleFor(900);
            assertNull(Screens.nextStarted());
            assertTrue(loader.isShowing());
            Screens.idleFor(100);
        }
        assertFalse(loader.isShowing());
        // Every button but the overlay finishes home as it leaves. The overlay waits for a picked
        // image, so home must stay alive to receive the result.
        assertEquals(button != R.id.ovelay, home.isFinishing());
        // Each call takes the intent off the queue, so a later nextStarted sees only what happens
        // after this click.
        return Screens.nextStarted();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void startOpensBlenderOfflineAndOnline() {
        assertOpens(BlenderActivity.class, click(R.id.start, false));
        assertOpens(BlenderActivity.class, click(R.id.start, true));
    }

    @Test
    public void myalbumOpensMyCreationOfflineAndOnline() {
        assertOpens(MyCreationActivity.class, click(R.id.myalbum, false));
        assertOpens(MyCreationActivity.class, click(R.id.myalbum, true));
    }

    @Test
    public void ovelayPickedImageOpensCropOfflineAndOnline() {
        for (boolean online : new boolean[]{false, true}) {
            // Cleared each round so the final check proves this round's result set it.
            HomeActivity.uri = null;
            Intent pick = click(R.id.ovelay, online);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
            Uri picked = Uri.fromFile(new File("/sdcard/picked" + online + ".jpg"));
            // Hands the picked file back as the result of the exact pick intent, as the system
            // would when the gallery returns.
            shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            Intent crop = Screens.nextStarted();
            assertOpens(CropActivity1.class, crop);
            // The crop screen gets the picked Uri as a string extra, while the same Uri also lands
            // in the static field.
            assertEquals(picked.toString(), crop.getStringExtra("uri_img"));
            assertEquals(picked, HomeActivity.uri);
        }
    }

    @Test
    public void cancelledPickOpensNothing() {
        Uri before = Uri.parse("file:///sdcard/before.jpg");
        HomeActivity.uri = before;
        Intent pick = click(R.id.ovelay, true);
        // A cancelled pick comes back with no data intent.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(Screens.nextStarted());
        // assertSame proves the field was left untouched, not merely replaced by an equal value.
        assertSame(before, HomeActivity.uri);
    }

    @Test
    public void backOpensStartBtnWhoseButtonOpensHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        Intent next = Screens.nextStarted();
        assertOpens(StartBtnActivity.class, next);
        // Builds the start screen from the very intent home sent, so any extras it carries reach
        // it.
        StartBtnActivity startBtn = Robolectric.buildActivity(StartBtnActivity.class, next).setup().get();
        startBtn.findViewById(R.id.start_btn).performClick();
        assertOpens(HomeActivity.class, Screens.nextStarted());
    }
}
