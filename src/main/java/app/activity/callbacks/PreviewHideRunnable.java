package app.activity.callbacks;

import android.view.View;

import photo.video.musicbeatmaker.photovideomaker.mixer.activities.PreviewVideoActivity;

/**
 * Hides the preview's play/pause button when run, unless the video was paused meanwhile.
 */
public class PreviewHideRunnable implements Runnable {

    public final PreviewVideoActivity activity;

    public PreviewHideRunnable(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.previewVideo.isPlaying()) {
            activity.playPauseButton.setVisibility(View.GONE);
        }
    }
}
