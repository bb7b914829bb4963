/*
 * Click handler that pauses the preview and shows the button with the play icon.
 */
package app.activity.callbacks;

import android.view.View;

import photo.video.musicbeatmaker.photovideomaker.mixer.R;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.PreviewVideoActivity;

public class PreviewPauseListener implements View.OnClickListener {
    public final PreviewVideoActivity activity;

    public PreviewPauseListener(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.previewVideo.pause();
        activity.playPauseButton.setImageResource(R.drawable.ic_play);
        // Setting it visible matters because the delayed hide started on play may already have set
        // the button to GONE.
        activity.playPauseButton.setVisibility(View.VISIBLE);
    }
}
