/*
 * Robolectric tests of the template list screen against the local test server. The list is fetched
 * through the static RetrofitClient.retrofit, which setUp saves and tearDown restores because some
 * tests swap it for one with a bad base URL. The tests cover thumbnails and ads, pull-to-refresh
 * after success and failure, the back control, and unpacking a template into the preview. A failed
 * download is also covered.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.video.SongItem;
import app.video.ads.RetrofitClient;
import app.video.beat.maker.mixer.utils.VideoPaths;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import photo.video.musicbeatmaker.photovideomaker.mixer.Catagory.AllVideoListActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.PreviewVideoActivity;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /**
     * The original client, restored after each test because tests replace the static field.
     */
    private Retrofit retrofit;
    /**
     * Server root URL, used to build file and bad-path URLs.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.server();
        retrofit = RetrofitClient.retrofit;
        TestSupport.appFolder();
    }

    @After
    public void tearDown() throws Exception {
        RetrofitClient.retrofit = retrofit;
        TestSupport.tearDown();
    }

    private static AllVideoListActivity startWithList() {
        AllVideoListActivity list = Robolectric.buildActivity(AllVideoListActivity.class).setup().get();
        // The server's list has two items, so two bound children mean the load finished.
        TestSupport.idleUntil("the list", () -> list.videoRecycler.getChildCount() == 2);
        return list;
    }

    private static String toastAfter(Runnable action) {
        // Clearing earlier toasts makes the wait below end only on a toast caused by the action.
        ShadowToast.reset();
        action.run();
        TestSupport.idleUntil("a toast", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listShowsTwoThumbnailsTheNativeAdAndKeepsAnInterstitialLoaded() {
        AllVideoListActivity list = startWithList();
        assertFalse(list.swipeRefresh.isRefreshing());
        // Each list item holds an ImageView with id image.
        assertTrue(list.videoRecycler.getChildAt(1).findViewById(R.id.image) instanceof ImageView);
        assertTrue(list.adContainer.getChildAt(0) instanceof UnifiedNativeAdView);
        assertEquals(list.adContainer, list.findViewById(R.id.fl_adplaceholder));
        assertTrue(list.interstitialAd.a());
        // After a_5.c() is called on the interstitial, a() is still true.
        list.interstitialAd.a_5.c();
        assertTrue(list.interstitialAd.a());
    }

    @Test
    public void pullReloadsAndEndsRefreshingAndAFailedFetchToasts() throws Exception {
        AllVideoListActivity list = startWithList();
        // Reads the refresh listener by reflection, so a refresh can be triggered without a
        // gesture.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) field.get(list.swipeRefresh);
        // The reload installs a new adapter, so a change of identity marks its end.
        Object shown = list.videoRecycler.getAdapter();
        pull.onRefresh();
        assertTrue(list.swipeRefresh.isRefreshing());
        TestSupport.idleUntil("the reload", () -> list.videoRecycler.getAdapter() != shown);
        assertFalse(list.swipeRefresh.isRefreshing());
        assertEquals(2, list.videoRecycler.getAdapter().getItemCount());

        // Covers two failures: a path on the server that has no list, and a loopback port with
        // nothing listening. Each one toasts and stops refreshing.
        for (String url : new String[] {base + "nothing/", "http://127.0.0.1:1/"}) {
            RetrofitClient.retrofit = retrofit.newBuilder().baseUrl(url).build();
            assertEquals("Could not load videos, pull to try again", toastAfter(pull::onRefresh));
            assertFalse(list.swipeRefresh.isRefreshing());
        }

        // After a failed first load, a drag down the empty list starts the refresh that reloads it.
        AllVideoListActivity failed = Robolectric.buildActivity(AllVideoListActivity.class).setup().get();
        // The client from the last loop pass is still in place, so this first load fails.
        TestSupport.idleUntil("the failed load", () -> !failed.swipeRefresh.isRefreshing());
        // The working client is restored before the drag, so the refresh it starts can succeed.
        RetrofitClient.retrofit = retrofit;
        long now = SystemClock.uptimeMillis();
        // Synthesizes a down event at y 0, moves in 20-pixel steps to 400, then an up event. All
        // events share one timestamp.
        for (int y = 0; y <= 400; y += 20) {
            failed.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        failed.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(failed.swipeRefresh.isRefreshing());
    }

    @Test
    public void backButtonFinishesLikeSystemBack() {
        AllVideoListActivity list = Robolectric.buildActivity(AllVideoListActivity.class).setup().get();
        list.findViewById(R.id.ivback).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void tappedThumbnailIsUnpackedAndOpensThePreview() {
        AllVideoListActivity list = startWithList();
        // Tapping the second item downloads and unpacks that template before the preview starts,
        // so the wait polls for the started intent.
        list.videoRecycler.getChildAt(1).findViewById(R.id.image).performClick();
        TestSupport.idleUntil("the preview", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent intent = TestSupport.nextStarted(list);
        assertEquals(PreviewVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("night_drive", intent.getStringExtra("assets"));
        // Each unpacked file must exist with non-zero length; File.length is 0 for a missing file.
        for (String name : new String[] {"night_drive.mp4", "system_log.json", "logger"}) {
            assertTrue(name, new File(VideoPaths.baseDir + "/night_drive/" + name).length() > 0);
        }
    }

    @Test
    public void failedDownloadToastsAndOpensNoPreview() {
        AllVideoListActivity list = startWithList();
        // An item whose file URL the server does not serve.
        SongItem missing = new SongItem();
        missing.songVideoFile = base + "files/missing.zip";
        // Calls the click handler directly with position 0 and a one-item list; the third argument
        // is null.
        assertEquals("Download failed, try again", toastAfter(() -> list.onItemClick(0, List.of(missing), null)));
        assertNull(TestSupport.nextStarted(list));
    }
}
