/*
 * Robolectric tests of the preview screen for the "sunrise" template: setUp downloads the template
 * zip from the local test server and keeps the unpacked folder, launch builds the screen with that
 * template's "assets" extra, and open waits until the two-slot image strip is bound. The crop
 * helper stands in for the crop screen, and image and duration run ffmpeg and ffprobe, so both
 * tools must be on the PATH and exit with status 0. The tests cover playback and the play/pause
 * toggle, filling slots, rendering into the add-song screen, a broken config, the back control and
 * parsing of render progress.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.video.musicbeatmaker.photovideomaker.mixer.TestSupport.idleUntil;
import static photo.video.musicbeatmaker.photovideomaker.mixer.TestSupport.nextStarted;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.activity.callbacks.FfmpegProgressListener;
import app.video.beat.maker.mixer.utils.StoragePaths;
import app.video.beat.maker.mixer.utils.VideoPaths;

import b.f.a.a.d_2;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import photo.video.musicbeatmaker.photovideomaker.mixer.Catagory.AllVideoListActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.AddSongActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.PreviewVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /**
     * Folder of the unpacked template, ending in "/", so file names can be appended directly.
     */
    private String dir;

    @Before
    public void setUp() throws Exception {
        // Must run before the next line, because it sets VideoPaths.baseDir, which the folder path
        // is built from.
        TestSupport.appFolder();
        // server() returns the server root (the URL with "video/" removed), so "files/sunrise.zip"
        // resolves against that root.
        dir = VideoPaths.baseDir + "/" + AllVideoListActivity.downloadTemplate(TestSupport.server() + "files/sunrise.zip") + "/";
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static Glide and FileProvider state so it does not carry into the next test.
        TestSupport.tearDown();
    }

    /**
     * setup() drives the activity through create, start and resume, so views and playback are live
     * when this returns.
     */
    private static ActivityController<PreviewVideoActivity> launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewVideoActivity.class).putExtra("assets", "sunrise");
        return Robolectric.buildActivity(PreviewVideoActivity.class, intent).setup();
    }

    /**
     * A drawable in slot 1 shows the strip has both children bound; slots are RecyclerView child
     * indexes.
     */
    private static PreviewVideoActivity open() {
        PreviewVideoActivity pv = launch().get();
        idleUntil("the strip", () -> thumb(pv, 1).getDrawable() != null);
        return pv;
    }

    private static ImageView thumb(PreviewVideoActivity pv, int slot) {
        // Works only for a child that is currently laid out; getChildAt returns null for a slot
        // index beyond the laid-out children.
        return pv.imageRecycler.getChildAt(slot).findViewById(R.id.img_thumb);
    }

    /**
     * Gives the resource id the drawable was inflated from, so icons such as ic_add or ic_play can
     * be compared by id.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Advances the paused main looper clock by two seconds, which runs the delayed hiding of the
     * play/pause button.
     */
    private static void idle2s() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * stderr is merged into stdout and read fully before waitFor, so a chatty tool cannot block on
     * a full pipe, and its output becomes the assertion message when the exit code is not 0.
     */
    private static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    private static double duration(String file) throws Exception {
        // With these options ffprobe prints only the container duration in seconds; for example,
        // "3.000000" parses to 3.0.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file));
    }

    /** Taps the slot, checks the crop request and answers it as the crop screen does. */
    private static void crop(PreviewVideoActivity pv, int slot, File image) {
        pv.imageRecycler.getChildAt(slot).performClick();
        IntentForResult request = shadowOf(pv).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
        // The screen must request the crop with code 203, and the reply below uses -1, which is
        // Activity.RESULT_OK.
        assertEquals(203, request.requestCode);
        // Delivers the reply to the activity's onActivityResult as the crop screen would.
        shadowOf(pv).receiveResult(request.intent, -1, cropped(image));
        // The wait also requires that the strip still has exactly two children after the slot is
        // refreshed.
        idleUntil("the image", () -> pv.imageRecycler.getChildCount() == 2 && thumb(pv, slot).getDrawable() != null);
    }

    private static Intent cropped(File image) {
        // The crop result travels under this extra key, as a d_2 built from the file URI with null
        // as its second argument.
        return new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new d_2(Uri.fromFile(image), null));
    }

    private static File image(String name, String size) throws Exception {
        // The file is written to Robolectric's external storage folder, which is a new folder in
        // each test.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Renders one frame of the lavfi test pattern at the given size; ffmpeg picks the image
        // format from the file extension.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=s=" + size, "-frames:v", "1", file.getPath());
        return file;
    }

    @Test
    public void openingPlaysThePreviewShowsEmptySlotsAndPlayPauseToggles() {
        PreviewVideoActivity pv = open();
        assertEquals(dir + "sunrise.mp4", shadowOf(pv.previewVideo).getVideoPath());
        assertTrue(pv.previewVideo.isPlaying());
        // Each empty slot is held as an empty string, so two slots mean two templates images to
        // fill.
        assertEquals(List.of("", ""), pv.imagePaths);
        assertEquals(R.drawable.ic_add, icon(thumb(pv, 0)));
        MediaPlayer player = new MediaPlayer();
        // Calls the video view's prepared listener with a fresh player to check that the screen
        // turns looping on.
        shadowOf(pv.previewVideo).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());

        // Two seconds after opening, the play/pause button is already hidden.
        idle2s();
        ImageView button = pv.playPauseButton;
        assertEquals(View.GONE, button.getVisibility());
        button.performClick();
        assertFalse(pv.previewVideo.isPlaying());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(R.drawable.ic_play, icon(button));
        button.performClick();
        assertTrue(pv.previewVideo.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(button));
        // After a resume, the button hides again after the same two-second delay.
        idle2s();
        assertEquals(View.GONE, button.getVisibility());
        // Tapping the video itself also pauses it and brings the button back with the play icon.
        pv.previewVideo.performClick();
        assertFalse(pv.previewVideo.isPlaying());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(R.drawable.ic_play, icon(button));
    }

    @Test
    public void cropResultFillsTheTappedSlotAndDoneWaitsForEveryImage() throws Exception {
        PreviewVideoActivity pv = open();
        File png = image("a.png", "120x200");
        crop(pv, 1, png);
        assertEquals(List.of("", png.getPath()), pv.imagePaths);
        assertEquals(R.drawable.ic_add, icon(thumb(pv, 0)));
        assertTrue(R.drawable.ic_add != icon(thumb(pv, 1)));
        // Done with any slot still empty only shows a toast and never creates the progress dialog.
        pv.findViewById(R.id.ivoption).performClick();
        assertEquals("please select 2 images ", ShadowToast.getTextOfLatestToast());
        assertNull(pv.dialog);

        // Recreated while cropping, the screen no longer knows the tapped slot.
        PreviewVideoActivity again = launch().recreate().get();
        // Sent straight to the recreated screen, the same result lands in slot 0 rather than slot
        // 1.
        again.onActivityResult(203, -1, cropped(png));
        assertEquals(List.of(png.getPath(), ""), again.imagePaths);
    }

    @Test
    public void doneDecryptsRendersAndOpensAddSong() throws Exception {
        PreviewVideoActivity pv = open();
        crop(pv, 0, image("a.png", "120x200"));
        crop(pv, 1, image("b.jpg", "320x240"));
        pv.findViewById(R.id.ivoption).performClick();
        assertTrue(pv.dialog.isShowing());
        idleUntil("the render", () -> !pv.dialog.isShowing());
        Intent next = nextStarted(pv);
        assertEquals(AddSongActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("path");
        assertTrue(path, path.startsWith(StoragePaths.outputDir) && path.endsWith(".mp4"));
        assertTrue(duration(dir + "background_video.mp4") > 0);
        assertTrue(duration(path) > 0);
    }

    @Test
    public void configMissingAKeyEndsInTheFailureToastAndAMissingConfigOpensNoSlots() throws Exception {
        Path log = new File(dir, "system_log.json").toPath();
        // The config file holds Base64-encoded JSON; key "d" is removed and the file is rewritten
        // in the same encoding before the screen opens.
        JSONObject config = new JSONObject(new String(Base64.getDecoder().decode(Files.readAllBytes(log))));
        config.remove("d");
        Files.write(log, Base64.getEncoder().encode(config.toString().getBytes()));
        PreviewVideoActivity pv = open();
        File png = image("a.png", "120x200");
        crop(pv, 0, png);
        crop(pv, 1, png);
        while (nextStarted(pv) != null) ;
        pv.findViewById(R.id.ivoption).performClick();
        idleUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Failed create video try again!", ShadowToast.getTextOfLatestToast());
        // After the failure the dialog is no longer showing, and the next assertion confirms that
        // no add-song screen is started.
        assertFalse(pv.dialog.isShowing());
        assertNull(nextStarted(pv));

        Files.delete(log);
        // Without the config file, the screen opens with no image slots at all.
        assertEquals(List.of(), launch().get().imagePaths);
    }

    @Test
    public void backLeaves() {
        PreviewVideoActivity pv = open();
        // Finds the top bar by position, as the first child of the strip's parent, and taps that
        // bar's first child as the back control.
        ViewGroup bar = (ViewGroup) ((ViewGroup) pv.imageRecycler.getParent()).getChildAt(0);
        bar.getChildAt(0).performClick();
        assertTrue(pv.isFinishing());
    }

    @Test
    public void progressFollowsTimeLinesAndIgnoresShortOnes() {
        // A horizontal bar is needed so that setProgress values are kept and can be read back.
        ProgressBar bar = new ProgressBar(RuntimeEnvironment.getApplication(), null, android.R.attr.progressBarStyleHorizontal);
        FfmpegProgressListener listener = new FfmpegProgressListener(null, bar);
        // A full ffmpeg status line with time=00:00:11.50 moves the bar to 50.
        listener.c("frame=50 size=256kB time=00:00:11.50 bitrate=182.3kbits/s");
        assertEquals(50, bar.getProgress());
        // The shorter time=00:07 form is ignored, so the bar keeps its earlier value of 50.
        listener.c("size=256kB time=00:07 bitrate=182.3kbits/s");
        assertEquals(50, bar.getProgress());
    }
}
