/*
 * Routes c_2 callbacks from a render to PreviewVideoActivity. a(String) reports
 * onRenderFinished(true), b(String) reports onRenderFinished(false), and c(String) parses the
 * time= value of each output line into the progress bar.
 */
package app.activity.callbacks;

import android.widget.ProgressBar;

import java.util.Scanner;
import java.util.regex.Pattern;

import d.a.a.c_2;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.PreviewVideoActivity;

public class FfmpegProgressListener extends c_2 {
    public final PreviewVideoActivity activity;
    public final ProgressBar progressBar;

    public FfmpegProgressListener(PreviewVideoActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(String message) {
        activity.onRenderFinished(true);
    }

    @Override
    public void b(String message) {
        activity.onRenderFinished(false);
    }

    @Override
    public void c(String message) {
        String value = null;
        try {
            value = new Scanner(message).findWithinHorizon(
                    Pattern.compile("(?<=time=)[\\d:.]*"), 0);
            if (value != null) {
                // "time=hh:mm:ss.xx" in the output, shown as a percentage of 23 seconds
                String[] duration = value.split(":");
                // For time=00:00:11.50 the parts give 0 + 0 + 11.5 = 11.5 seconds, and 11.5 / 23 *
                // 100 = 50; past 23 seconds the computed value passes 100.
                progressBar.setProgress((int) ((3600 * Integer.parseInt(duration[0]) + 60 * Integer
                        .parseInt(duration[1]) + Float.parseFloat(duration[2])) / 23 * 100));
            }
        } catch (Exception e) {
            // A time value that is empty or lacks two colons throws while parsing; it ends up here
            // and the bar keeps its previous value.
            e.toString();
        }
    }

    @Override
    public void j() {
    }
}
