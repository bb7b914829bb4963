/*
 * Extends b_2 with only an empty a(int) override; the HomeActivity given to the constructor is
 * discarded.
 */
package app.activity.callbacks;

import b.c.b.a.a.b_2;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.HomeActivity;

public class HomeBannerListener extends b_2 {

    public HomeBannerListener(HomeActivity activity) {
    }

    @Override
    public void a(int code) {

    }
}
