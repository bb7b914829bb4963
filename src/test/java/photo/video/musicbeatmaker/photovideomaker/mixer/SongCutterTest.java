/*
 * Robolectric tests of the song cutter's error paths. A shadow of MobileAds.initialize records the
 * listener it receives, and the error helper waits for the error dialog, dismisses it and checks
 * that the screen closes with result code 0. The tests cover an unreadable song, a write failure
 * and a full disk.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static photo.video.musicbeatmaker.photovideomaker.mixer.TestSupport.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import app.activity.callbacks.SongCutThread;
import app.activity.callbacks.SongCutterLoadListener;
import b.c.b.a.a.q.c_2;
import com.google.android.gms.ads.MobileAds;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.SongCutterActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SongCutterTest.Ads.class)
public class SongCutterTest {
    @Implements(MobileAds.class)
    public static class Ads {
        /**
         * Set by each initialize call, so it holds the listener from the most recent one.
         */
        static c_2 listener;

        @Implementation
        protected static void initialize(Context context, c_2 l) { listener = l; }
    }

    private static SongCutterActivity open(String song) {
        return Robolectric.buildActivity(SongCutterActivity.class, new Intent().putExtra("selectedSongPath", song)).setup().get();
    }

    private static String error(SongCutterActivity cutter) {
        // The progress dialog is excluded, so the wait ends only on a separate dialog that is
        // showing.
        idleUntil("the error", () -> latestDialog() != cutter.progressDialog && latestDialog().isShowing());
        var dialog = (AlertDialog) latestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("closing", cutter::isFinishing);
        // Result code 0 is Activity.RESULT_CANCELED.
        assertEquals(0, shadowOf(cutter).getResultCode());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void startHandsItsListenerToTheAds() {
        // The path does not exist, so the screen also exercises the read-error path while
        // starting.
        open("gone.mp3");
        assertTrue(Ads.listener instanceof SongCutterLoadListener);
    }

    @Test
    public void unreadableSongShowsReadError() {
        var cutter = open("gone.mp3");
        // The message is the read_error string followed by a newline and further detail.
        assertTrue(error(cutter).startsWith(cutter.getString(R.string.read_error) + "\n"));
    }

    @Test
    public void writeFailureShowsWriteErrorFullDiskSpaceError() throws Exception {
        File app = appFolder();
        var cutter = open(AddSongTest.song(app).getPath());
        // A plain file takes the name the cutter writes into, so saving fails with write_error.
        new File(app, "tempSongFolder").createNewFile();
        cutter.findViewById(R.id.save).performClick();
        assertTrue(error(cutter).startsWith(cutter.getString(R.string.write_error) + "\n"));
        // Runs a cut thread directly on the test thread against "/dev/full", where every Linux
        // write fails for lack of space. The dialog message is then exactly no_space_error.
        new SongCutThread(cutter, "/dev/full", 0, 5000, 10000).run();
        assertEquals(cutter.getString(R.string.no_space_error), error(cutter));
    }
}
