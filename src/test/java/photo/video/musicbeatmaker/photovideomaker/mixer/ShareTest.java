/*
 * Robolectric tests of the share screen for one empty video file in the app's "My Video" folder:
 * open creates the file and starts the screen with its path and an isDelete flag. The tests check
 * looping playback and its toggle, sharing through a chooser, and per-app sending with a
 * FileProvider content URI. They also cover delete confirmation and media rescan, both back paths,
 * and the toasts shown for a missing file or a missing app.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static photo.video.musicbeatmaker.photovideomaker.mixer.TestSupport.*;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import photo.video.musicbeatmaker.photovideomaker.mixer.Catagory.AllVideoListActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.*;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The content URI the FileProvider is expected to produce for "My Video/v.mp4"; the space in
     * the folder name is encoded as %20.
     */
    static final String URI = "content://photo.video.musicbeatmaker.photovideomaker.mixer.provider/app_folder/My%20Video/v.mp4";
    File video;

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    /**
     * Sets the video field as a side effect, so later assertions and deletions use the same file.
     */
    SocialShareActivity open(boolean isDelete) throws Exception {
        video = new File(appFolder(), "My Video/v.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        Intent i = new Intent().putExtra("videopath", video.getPath()).putExtra("isDelete", isDelete);
        return Robolectric.buildActivity(SocialShareActivity.class, i).setup().get();
    }

    static Uri stream(Intent i) {
        return i.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void playsOnALoopWithItsToggleAndSharePausesIntoTheChooser() throws Exception {
        SocialShareActivity s = open(false);
        var v = shadowOf(s.shareVideoView);
        MediaPlayer mp = new MediaPlayer();
        // ShadowMediaPlayer needs media info registered for data source "v" before setDataSource
        // accepts it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("v"), new ShadowMediaPlayer.MediaInfo());
        mp.setDataSource("v");
        // Once prepared, the video view starts playing.
        v.getOnPreparedListener().onPrepared(mp);
        assertTrue(s.shareVideoView.isPlaying());
        s.ivPreview.performClick();
        assertFalse(s.shareVideoView.isPlaying());
        // The completion listener starts playback again, which gives the loop even while paused.
        v.getOnCompletionListener().onCompletion(mp);
        assertTrue(s.shareVideoView.isPlaying());
        // Two taps pause and then resume playback.
        s.ivPreview.performClick();
        s.ivPreview.performClick();
        assertTrue(s.shareVideoView.isPlaying());
        // Share first pauses playback, then starts a chooser wrapping a send intent that carries
        // the content URI.
        s.btnShare.performClick();
        assertFalse(s.shareVideoView.isPlaying());
        Intent chooser = nextStarted(s);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(URI, stream(send).toString());
        // Opening the stream checks that the provider resolves the URI to the real file.
        s.getContentResolver().openInputStream(stream(send)).close();
    }

    @Test
    public void deleteAsksThenYesDeletesRescansAndReturnsToTheList() throws Exception {
        SocialShareActivity s = open(true);
        s.btnDelete.performClick();
        // No closes the dialog and keeps the file.
        latestDialog().findViewById(R.id.frmNo).performClick();
        assertTrue(video.exists());
        s.btnDelete.performClick();
        latestDialog().findViewById(R.id.frmOk).performClick();
        assertFalse(video.exists());
        Intent scan = shadowOf(s.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(video), scan.getData());
        assertEquals(MySavedVideoActivity.class.getName(), nextStarted(s).getComponent().getClassName());
        assertTrue(s.isFinishing());
        // With isDelete false, both the delete button and its label are hidden.
        SocialShareActivity rendered = open(false);
        assertEquals(View.GONE, rendered.btnDelete.getVisibility());
        assertEquals(View.GONE, rendered.findViewById(R.id.txtDelete).getVisibility());
    }

    @Test
    public void backClosesTheEditingFlowOrShowsTheInterstitial() throws Exception {
        // Points the app's URLs at the local server before the list screen starts.
        TestSupport.server();
        Activity list = Robolectric.buildActivity(AllVideoListActivity.class).setup().get();
        // A plain activity stands in as the static currentActivity, so the test can check that
        // back finishes it.
        Activity preview = PreviewVideoActivity.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        SocialShareActivity s = open(false);
        s.btnBack.performClick();
        assertTrue(list.isFinishing() && preview.isFinishing() && s.isFinishing());
        assertEquals(HomeActivity.class.getName(), nextStarted(s).getComponent().getClassName());

        s = open(true);
        // Idling the main looper lets the interstitial reach the state in which a() is true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(s.interstitialAd.a());
        // With isDelete true, back makes interstitialAd.a() false and finishes only this screen.
        s.btnBack.performClick();
        assertFalse(s.interstitialAd.a());
        assertTrue(s.isFinishing());
    }

    @Test
    public void appButtonsSendToTheInstalledPackage() throws Exception {
        SocialShareActivity s = open(false);
        // btnFacebook appears twice because earlier packages stay installed. The second Facebook
        // tap comes after com.facebook.katana is installed alongside com.facebook.lite, and its
        // intent goes to katana.
        View[] buttons = {s.btnWhatsApp, s.btnFacebook, s.btnInstagram, s.btnFacebook};
        String[] apps = {"com.whatsapp", "com.facebook.lite", "com.instagram.android", "com.facebook.katana"};
        for (int k = 0; k < 4; k++) {
            PackageInfo p = new PackageInfo();
            p.packageName = apps[k];
            shadowOf(s.getPackageManager()).installPackage(p);
            buttons[k].performClick();
            Intent i = nextStarted(s);
            assertEquals(apps[k], i.getPackage());
            assertEquals(URI, stream(i).toString());
        }
    }

    @Test
    public void missingFileAndMissingAppsAreToldNotSent() throws Exception {
        SocialShareActivity s = open(false);
        // The screen keeps the path, so removing the file afterwards exercises the missing-file
        // branch.
        video.delete();
        s.btnShare.performClick();
        assertEquals("File Does Not Exist!!", ShadowToast.getTextOfLatestToast());
        s.btnWhatsApp.performClick();
        assertEquals("Whatsapp app is not installed", ShadowToast.getTextOfLatestToast());
        s.btnFacebook.performClick();
        assertEquals("Facebook app is not installed", ShadowToast.getTextOfLatestToast());
        // Neither the share tap nor the app taps started any activity.
        assertNull(nextStarted(s));
    }
}
