/*
 * Tests ExitActivity against TestSupport's local server, which is started before and torn down
 * after each test. It covers the app grid fetched from the server, the native ad in adContainer,
 * the dialog before opening a tapped app's store page, the offline alert and the ways back to
 * HomeActivity. startWithList waits because the grid and the ad arrive after setup.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.video.musicbeatmaker.photovideomaker.mixer.TestSupport.latestDialog;
import static photo.video.musicbeatmaker.photovideomaker.mixer.TestSupport.nextStarted;
import static photo.video.musicbeatmaker.photovideomaker.mixer.TestSupport.texts;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import photo.video.musicbeatmaker.photovideomaker.mixer.activities.ExitActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.HomeActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.model.AppEntity;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, since the list is fetched during setup.
        TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    private static ExitActivity startWithList() {
        return startWithList(Robolectric.buildActivity(ExitActivity.class));
    }

    private static ExitActivity startWithList(ActivityController<ExitActivity> controller) {
        ExitActivity exit = controller.setup().get();
        // appGrid is checked for null first, so the wait also covers the grid not existing yet.
        TestSupport.idleUntil("the exit grid", () -> exit.appGrid != null && exit.adContainer.getChildCount() > 0);
        return exit;
    }

    @Test
    public void onlineListSkipsOwnPackageAndATapAsksBeforeOpeningTheStore() {
        ExitActivity exit = startWithList();
        assertEquals(View.VISIBLE, exit.adContainer.getVisibility());
        assertTrue(exit.adContainer.getChildAt(0) instanceof UnifiedNativeAdView);
        Set<String> packages = new HashSet<>();
        for (int i = 0; i < exit.appGrid.getAdapter().getCount(); i++) packages.add(((AppEntity) exit.appGrid.getAdapter().getItem(i)).packageName);
        // Two items with two distinct package names means no entry repeats and the app's own
        // package is absent.
        assertEquals(2, exit.appGrid.getAdapter().getCount());
        assertEquals(Set.of("com.example.collagemaker", "com.example.statussaver"), packages);

        // shuffledApps is the order on screen, so item 1 of the grid is shuffledApps.get(1).
        AppEntity app = exit.shuffledApps.get(1);
        exit.appGrid.performItemClick(null, 1, 1);
        Dialog dialog = latestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(app.appName));
        // No only closes the dialog; the store opens only after a second tap and Ok.
        dialog.findViewById(R.id.frmNo).performClick();
        assertFalse(dialog.isShowing());
        exit.appGrid.performItemClick(null, 1, 1);
        latestDialog().findViewById(R.id.frmOk).performClick();
        // Ok opens the app's store page through a market: Uri and closes the dialog.
        assertEquals("market://details?id=" + app.packageName, nextStarted(exit).getDataString());
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void returningKeepsTheShownGridWhileTheListIsFetchedAgain() {
        ActivityController<ExitActivity> controller = Robolectric.buildActivity(ExitActivity.class);
        ExitActivity exit = startWithList(controller);
        // Pausing and resuming starts a new fetch, but the grid already shown still answers taps
        // right away, without waiting.
        controller.pause().resume();
        exit.appGrid.performItemClick(null, 1, 1);
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void offlineAlertsAndHidesTheAdArea() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network puts the activity in its offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        Dialog alert = latestDialog();
        assertTrue(texts(alert.getWindow().getDecorView()).contains("Please Connect Internet !!!!"));
        // The offline alert hides its No button, and the ad area is removed from layout rather
        // than left empty.
        assertEquals(View.GONE, alert.findViewById(R.id.frmNo).getVisibility());
        assertEquals(View.GONE, exit.adContainer.getVisibility());
    }

    @Test
    public void noButtonAndTheQuitDialogsNoReturnHome() {
        ExitActivity exit = startWithList();
        // The No image goes back to Home and finishes Exit.
        exit.imgNo.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(exit).getComponent().getClassName());
        assertTrue(exit.isFinishing());

        exit = startWithList();
        // Back asks "Quit Application?"; No there also returns to Home, finishes Exit and closes
        // the dialog.
        exit.onBackPressed();
        Dialog quit = latestDialog();
        assertTrue(texts(quit.getWindow().getDecorView()).contains("Quit Application?"));
        quit.findViewById(R.id.frmNo).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(exit).getComponent().getClassName());
        assertTrue(exit.isFinishing());
        assertFalse(quit.isShowing());
    }
}
