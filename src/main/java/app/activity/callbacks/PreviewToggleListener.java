package app.activity.callbacks;

import android.os.Handler;
import android.view.View;

import photo.video.musicbeatmaker.photovideomaker.mixer.R;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.PreviewVideoActivity;

public class PreviewToggleListener implements View.OnClickListener {
    public final PreviewVideoActivity activity;

    public PreviewToggleListener(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button shows the action of the next tap: play while paused, pause while playing.
        if (activity.previewVideo.isPlaying()) {
            activity.previewVideo.pause();
            activity.playPauseButton.setVisibility(View.VISIBLE);
            activity.playPauseButton.setImageResource(R.drawable.ic_play);
        } else {
            activity.previewVideo.start();
            activity.playPauseButton.setImageResource(R.drawable.ic_pause);
            // The button hides two seconds after start, unless the video was paused meanwhile. The
            // new Handler binds to the calling thread's looper, so taps must arrive on the UI
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.previewVideo.isPlaying()) {
                        activity.playPauseButton.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
    }
}
