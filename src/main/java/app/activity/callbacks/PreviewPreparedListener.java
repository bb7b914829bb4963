/*
 * Sets the prepared MediaPlayer to loop, so the preview repeats until paused; the activity
 * argument is ignored.
 */
package app.activity.callbacks;

import android.media.MediaPlayer;

import photo.video.musicbeatmaker.photovideomaker.mixer.activities.PreviewVideoActivity;

public class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    public PreviewPreparedListener(PreviewVideoActivity activity) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }
}
