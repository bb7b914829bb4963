package app.activity.callbacks;

import b.c.b.a.a.b_2;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.HomeActivity;

/**
 * Ad callbacks of the home screen's native ad loader. Keeps no reference to the activity. a(int)
 * is empty.
 */
public class HomeAdLoaderListener extends b_2 {

    public HomeAdLoaderListener(HomeActivity activity) {
    }

    @Override
    public void a(int code) {

    }
}
