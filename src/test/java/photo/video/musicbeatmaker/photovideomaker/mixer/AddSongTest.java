/*
 * Drives AddSongActivity under Robolectric with real media made by ffmpeg. It covers the playback
 * controls, both answers to the "Add Music" dialog, and pausing while background steps run. NO
 * copies the video unchanged; YES picks a song, trims it in SongCutterActivity and merges it. It
 * also covers failed steps. Background work is awaited with TestSupport.idleUntil, and each result
 * is checked through the intent that starts SocialShareActivity with the video as "videopath".
 */
package photo.video.musicbeatmaker.photovideomaker.mixer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static photo.video.musicbeatmaker.photovideomaker.mixer.TestSupport.*;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.*;

@RunWith(RobolectricTestRunner.class)
public class AddSongTest {
    /**
     * Errors are merged into the output, which becomes the failure message when the exit code is
     * not 0.
     */
    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    static File song(File dir) throws Exception {
        File mp3 = new File(dir, "song.mp3");
        // A 10-second sine tone saved as MP3.
        run("ffmpeg", "-f", "lavfi", "-i", "sine=d=10", mp3.getPath());
        return mp3;
    }

    private static ActivityController<AddSongActivity> launch() throws Exception {
        String video = Environment.getExternalStorageDirectory() + "/in.mp4";
        // A 4-second 160x120 test pattern at 10 fps, with 4 seconds of sine audio, placed on
        // external storage.
        run("ffmpeg", "-f", "lavfi", "-i", "testsrc=s=160x120:r=10:d=4", "-f", "lavfi", "-i", "sine=d=4", "-c:v", "mpeg4", video);
        // Robolectric's retriever decodes nothing, so the value for key 9 on this path is supplied
        // here for the activity to read.
        ShadowMediaMetadataRetriever.addMetadata(video, 9, "4000");
        return Robolectric.buildActivity(AddSongActivity.class, new Intent().putExtra("path", video)).setup();
    }

    private static AddSongActivity start() throws Exception {
        return launch().get();
    }

    /**
     * Done opens the dialog, and the first view whose text contains the button word is clicked;
     * TextView matching ignores case.
     */
    private static void press(AddSongActivity a, String button) {
        a.doneButton.performClick();
        View dialog = latestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("Add Music"));
        var found = new ArrayList<View>();
        dialog.findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String shared(Intent share) {
        assertEquals(SocialShareActivity.class.getName(), share.getComponent().getClassName());
        // Defaults to true, so the check passes only if the activity sets the extra to false.
        assertFalse(share.getBooleanExtra("isDelete", true));
        return share.getStringExtra("videopath");
    }

    @Test
    public void playsVideoWithSeekBarTimesTogglesAndBack() throws Exception {
        var a = start();
        // A player whose duration is 4000 ms stands in for the video being prepared.
        shadowOf(a.videoView).getOnPreparedListener().onPrepared(new MediaPlayer() {
            public int getDuration() { return 4000; }
        });
        assertEquals("4000 00:00 00:04", a.seekBar.getMax() + " " + a.timeLeftText.getText() + " " + a.timeRightText.getText());
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onProgressChanged(a.seekBar, 2500, true);
        // Idles 60 ms of main-looper time so the delayed update after seeking runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals(2500, a.seekBar.getProgress());
        assertEquals("00:02", a.timeLeftText.getText().toString());
        ImageView[] both = {a.previewButton, a.playPauseButton};
        // Starts out playing; n / 2 picks the button, so preview is clicked at n 0 and 1 and
        // play/pause at n 2 and 3. The state runs playing, paused, playing, paused, playing, and
        // both buttons must always show the same icon.
        for (int n = 0; n < 5; n++) {
            boolean playing = n % 2 == 0;
            assertEquals(playing, a.videoView.isPlaying());
            for (ImageView i : both) assertEquals(playing ? R.drawable.ic_pause : R.drawable.ic_play, shadowOf(i.getDrawable()).getCreatedFromResId());
            if (n < 4) both[n / 2].performClick();
        }
        a.backButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noCopiesTheVideoUnchangedCleansUpAndShares() throws Exception {
        var a = start();
        File app = appFolder(), songs = new File(app, "tempSongFolder");
        // A non-empty leftover folder checks that cleanup also removes folders that hold files.
        new File(songs, "old").mkdirs();
        byte[] video = Files.readAllBytes(a.videoFile.toPath());
        press(a, "NO");
        File copy = new File(shared(nextStarted(a)));
        assertEquals(new File(app, a.getString(R.string.my_video)), copy.getParentFile());
        assertArrayEquals(video, Files.readAllBytes(copy.toPath()));
        // After NO, the temp folders and the input video are all gone.
        assertFalse(songs.exists() || new File(app, "tempwithoutvideo").exists() || a.videoFile.exists());
    }

    @Test
    public void yesTrimsThePickedSongAndMergesIt() throws Exception {
        var a = start();
        File app = appFolder(), mp3 = song(app.getParentFile()), songs = new File(app, "tempSongFolder");
        press(a, "YES");
        var shadow = shadowOf(a);
        var pick = shadow.getNextStartedActivityForResult();
        // The picker is wrapped in a chooser whose EXTRA_INTENT holds the audio query; -1 is
        // RESULT_OK.
        assertEquals(6666, pick.requestCode);
        Intent picker = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, picker.getData());
        shadow.receiveResult(pick.intent, -1, new Intent().setData(Uri.fromFile(mp3)));

        var cut = shadow.getNextStartedActivityForResult();
        assertEquals(7777, cut.requestCode);
        assertEquals(mp3.getPath(), cut.intent.getStringExtra("selectedSongPath"));
        var cutter = Robolectric.buildActivity(SongCutterActivity.class, cut.intent).setup().get();
        View screen = cutter.getWindow().getDecorView();
        // The cutter shows the file name without extension, the length, the start and end times
        // and Save.
        assertEquals(List.of("song", "00:10", "00:00", "00:10", "Save"), texts(screen));
        cutter.startSeek.setProgress(2000);
        cutter.endSeek.setProgress(5000);
        // Progress is in milliseconds: 2000 and 5000 show as 00:02 and 00:05.
        assertEquals(List.of("00:02", "00:05"), texts(screen).subList(2, 4));
        cutter.findViewById(R.id.save).performClick();
        idleUntil("the cut", cutter::isFinishing);
        assertEquals(-1, shadowOf(cutter).getResultCode());
        var trim = shadowOf(cutter).getResultIntent();
        // The trimmed song is written into tempSongFolder, which the merge must remove afterwards.
        assertEquals(songs, new File(trim.getStringExtra("trimSong")).getParentFile());

        while (nextStarted(a) != null) ;
        shadow.receiveResult(cut.intent, -1, trim);
        Intent[] share = new Intent[1];
        idleUntil("the merge", () -> (share[0] = nextStarted(a)) != null);
        String probe = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration", "-of", "csv=p=0", shared(share[0]));
        assertTrue(probe, probe.startsWith("video\naudio\n"));
        // "video\naudio\n" is 12 characters, so the rest is the duration. It should be near the
        // 5000 − 2000 = 3000 ms cut, not the 4 s video.
        assertEquals(3.0, Double.parseDouble(probe.substring(12)), 0.25);
        assertFalse(songs.exists() || a.videoFile.exists());
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void leavingWhileTheStepsRunStillMergesAndSharesOnReturn() throws Exception {
        var controller = launch();
        var a = controller.get();
        // Enters at the trim result directly, skipping the picker and cutter.
        a.onActivityResult(7777, -1, new Intent().putExtra("trimSong", song(appFolder()).getPath()));
        for (String step : List.of("the silent video", "the merge")) {
            controller.pause();
            // While paused, each step finishing must leave resumeStep set instead of moving on;
            // resume then carries on to the next step.
            idleUntil(step, () -> a.resumeStep != null);
            controller.resume();
        }
        shared(nextStarted(a));
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void failedStepsKeepTheVideoStayHereAndSaySo() throws Exception {
        var a = start();
        // With a directory already at outputPath, the NO copy fails and shows the failure toast.
        new File(AddSongActivity.outputPath).mkdirs();
        press(a, "NO");
        assertEquals("Failed create video try again!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A trimmed song that does not exist makes the merge fail.
        a.onActivityResult(7777, -1, new Intent().putExtra("trimSong", appFolder() + "/gone.mp3"));
        idleUntil("the failed merge", () -> ShadowToast.getLatestToast() != null);
        assertFalse(a.progressDialog.isShowing());
        // A failure keeps the input video and starts no share.
        assertTrue(a.videoFile.exists());
        assertNull(nextStarted(a));
    }
}
