/*
 * Tests HomeActivity against TestSupport's local server, which is started before and torn down
 * after each test. It covers the buttons that open other screens, the app grid section fetched
 * from the server and rebuilt on return, and the store dialog. The dialog falls back to a web page
 * when nothing takes market links. It also covers an empty server answer, the policy screen and
 * leaving through Exit. startWithList waits until the ad placeholder has a child, which marks the
 * section as built.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.video.musicbeatmaker.photovideomaker.mixer.TestSupport.nextStarted;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.models.AppItem;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import photo.video.musicbeatmaker.photovideomaker.mixer.Catagory.AllVideoListActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.Activity_Policy;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.ExitActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.HomeActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.MySavedVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, since Home fetches its list during setup.
        TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    /** Starts Home and waits for the app list and the native ad that come with it. */
    private static HomeActivity startWithList() {
        return startWithList(Robolectric.buildActivity(HomeActivity.class));
    }

    private static HomeActivity startWithList(ActivityController<HomeActivity> controller) {
        HomeActivity home = controller.setup().get();
        // adPlaceholder is null until the section is built, hence the null check before counting
        // its children.
        TestSupport.idleUntil("the app grid", () -> home.adPlaceholder != null && home.adPlaceholder.getChildCount() > 0);
        return home;
    }

    private static String started(HomeActivity home) {
        // Class name of the next started activity; it fails with a NullPointerException if none
        // was started.
        return nextStarted(home).getComponent().getClassName();
    }

    @Test
    public void createCreationsAndRateOpenTheirScreens() {
        HomeActivity home = startWithList();
        home.createButton.performClick();
        assertEquals(AllVideoListActivity.class.getName(), started(home));
        home.creationButton.performClick();
        assertEquals(MySavedVideoActivity.class.getName(), started(home));
        home.optionButton.performClick();
        // Rate opens this app's own store page.
        assertEquals("market://details?id=" + home.getPackageName(), nextStarted(home).getDataString());
    }

    private static void assertOneSectionWithTheAppList(HomeActivity home) {
        // Exactly one child in linkLayout means a refetch replaces the section instead of adding a
        // second one.
        assertEquals(1, home.linkLayout.getChildCount());
        GridView grid = home.findViewById(R.id.bottom_gridview);
        Set<String> packages = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) packages.add(((AppItem) grid.getAdapter().getItem(i)).pkgName);
        assertEquals(2, grid.getAdapter().getCount());
        // Two items with two distinct names: the own package is skipped and no app repeats.
        assertEquals(Set.of("com.example.slideshowstudio", "com.example.musiccutter"), packages);
        assertTrue(home.adPlaceholder.getChildAt(0) instanceof UnifiedNativeAdView);
    }

    @Test
    public void listSkipsOwnPackageShowsEachOtherAppOnceAndLinksThePolicy() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        HomeActivity home = startWithList(controller);
        assertOneSectionWithTheAppList(home);
        home.findViewById(R.id.ad_txt).performClick();
        assertEquals(Activity_Policy.class.getName(), started(home));

        // Coming back to Home fetches the list again and shows it in place of the old section.
        View oldAdPlaceholder = home.adPlaceholder;
        controller.pause().resume();
        // The new placeholder must be a different object than before and be filled, which tells
        // the rebuilt section from the old one.
        TestSupport.idleUntil("the new app grid", () -> home.adPlaceholder != oldAdPlaceholder && home.adPlaceholder.getChildCount() > 0);
        assertOneSectionWithTheAppList(home);
        GridView grid = home.findViewById(R.id.bottom_gridview);
        // getView makes a fresh row, so its click listener comes from the adapter and not from a
        // row on screen.
        grid.getAdapter().getView(0, null, grid).performClick();
        // The dialog title shows shuffledList's first entry, so row 0 maps to shuffledList.get(0).
        assertEquals(home.shuffledList.get(0).appName, ((TextView) home.storeDialog.findViewById(R.id.dailog_title)).getText().toString());
    }

    @Test
    public void tappedAppAsksThenOpensItsStorePageOrTheWebPage() {
        HomeActivity home = startWithList();
        GridView grid = home.findViewById(R.id.bottom_gridview);
        View row = grid.getAdapter().getView(0, null, grid);
        AppItem app = home.shuffledList.get(0);
        row.performClick();
        Dialog dialog = home.storeDialog;
        assertEquals(app.appName, ((TextView) dialog.findViewById(R.id.dailog_title)).getText().toString());
        dialog.findViewById(R.id.frmNo).performClick();
        assertFalse(dialog.isShowing());
        // No closes the dialog and starts nothing.
        assertNull(nextStarted(home));

        row.performClick();
        home.storeDialog.findViewById(R.id.frmOk).performClick();
        assertEquals("market://details?id=" + app.pkgName, nextStarted(home).getDataString());
        assertFalse(home.storeDialog.isShowing());

        // No app takes market links, only a browser takes web links.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checking on, starting an intent nothing resolves throws
        // ActivityNotFoundException. The market Uri then fails, and Home must fall back to the
        // http store page.
        shadowOf(home.getApplication()).checkActivities(true);
        row.performClick();
        home.storeDialog.findViewById(R.id.frmOk).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=" + app.pkgName, nextStarted(home).getDataString());
    }

    @Test
    public void serverThatSendsNothingLeavesNoGrid() throws Exception {
        String url = System.getProperty("server.home.url");
        // Points the list fetch at the server's "nothing" path; the finally block restores the
        // property so later tests get the normal list.
        System.setProperty("server.home.url", TestSupport.server() + "nothing");
        try {
            // Runs background work on the calling thread, so idling the main looper afterwards
            // completes the whole fetch.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, home.appList.size());
            // An empty answer builds no section, so the placeholder stays null.
            assertNull(home.adPlaceholder);
        } finally {
            System.setProperty("server.home.url", url);
        }
    }

    @Test
    public void policyShowsItsTextAndLeavesThroughTheInterstitial() {
        Activity_Policy policy = Robolectric.buildActivity(Activity_Policy.class).setup().get();
        assertTrue(TestSupport.texts(policy.getWindow().getDecorView()).contains(policy.getString(R.string.policy_text)));
        // a() is true after setup and false once back is pressed, and the screen finishes.
        assertTrue(policy.interstitialAd.a());
        policy.onBackPressed();
        assertFalse(policy.interstitialAd.a());
        assertTrue(policy.isFinishing());
    }

    @Test
    public void backOpensExitAndClosesHome() {
        HomeActivity home = startWithList();
        // Back opens Exit and finishes Home.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }
}
