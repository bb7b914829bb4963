package app.activity.callbacks;

import android.view.View;

import photo.video.musicbeatmaker.photovideomaker.mixer.activities.PreviewVideoActivity;

/**
 * Hides the preview's play/pause button when run.
 */
public class PreviewHideRunnable implements Runnable {

    public final PreviewVideoActivity activity;

    public PreviewHideRunnable(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playPauseButton.setVisibility(View.GONE);
    }
}
