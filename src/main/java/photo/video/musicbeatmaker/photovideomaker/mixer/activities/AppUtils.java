package photo.video.musicbeatmaker.photovideomaker.mixer.activities;

/**
 * Shared steps of the editing screens.
 */
public class AppUtils {

    /**
     * Run when AddSongActivity is left with back: the share screen must not finish it again
     * through the static reference.
     */
    public static void handleBackPressed() {
        AddSongActivity.instance = null;
    }
}
