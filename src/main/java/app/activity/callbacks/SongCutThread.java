/*
 * Background thread that writes the chosen slice of a song to filePath through the activity's
 * songCutter, then runs MediaProcessor.process on the result. On either outcome it dismisses the
 * activity's progress dialog and then posts UI work through the activity's handler. On failure
 * that work is an error dialog; on success it is a RESULT_OK intent carrying the path under
 * trimSong, followed by finish().
 */
package app.activity.callbacks;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import app.media.processing.MediaProcessor;
import photo.video.musicbeatmaker.photovideomaker.mixer.R;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.SongCutterActivity;

public class SongCutThread extends Thread {
    public final SongCutterActivity activity;
    public final String filePath;
    public final int startMs;
    public final int endMs;
    public final int durationMs;

    public SongCutThread(SongCutterActivity activity, String filePath, int startMs, int endMs, int durationMs) {
        this.activity = activity;
        this.filePath = filePath;
        this.startMs = startMs;
        this.endMs = endMs;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        File outFile = new File(filePath);
        try {
            // The third argument is a length, not an end: startMs 1500 and endMs 4000 write 2500
            // ms.
            activity.songCutter.writeFile(outFile, startMs, endMs - startMs);
            MediaProcessor.ProgressCallback progressCallback = new MediaProcessor.ProgressCallback() {
                public boolean onProgress(double progress) {
                    return true;
                }
            };
            MediaProcessor.process(filePath, progressCallback);
        } catch (final Exception e) {
            CharSequence message;
            Exception error = null;
            activity.progressDialog.dismiss();
            // Only an exception whose message is exactly this text gets the no-space string, and
            // then no exception is passed to showError; any other failure shows write_error
            // together with the exception.
            if ("No space left on device".equals(e.getMessage())) {
                message = activity.getResources().getText(R.string.no_space_error);
            } else {
                message = activity.getResources().getText(R.string.write_error);
                error = e;
            }
            final CharSequence finalMessage = message;
            final Exception finalError = error;
            activity.handler.post(new Runnable() {
                public void run() {
                    SongCutterActivity.showError(activity, "WriteError", finalMessage, finalError);
                }
            });
            // Returning here skips the success path, so no result intent is set after a failure.
            return;
        }
        activity.progressDialog.dismiss();
        // The trimmed file goes back to AddSongActivity, posted because this runs off the main thread.
        activity.handler.post(new Runnable() {
            public void run() {
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("trimSong", filePath));
                activity.finish();
            }
        });
        System.out.println(new StringBuilder("==== duratio ").append(durationMs).toString());
    }
}
