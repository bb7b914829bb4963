/*
 * Forwards the no-argument a() callback of b_2 to HomeActivity.loadInterstitialAd, while a(int)
 * and d() are left empty.
 */
package app.activity.callbacks;

import b.c.b.a.a.b_2;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.HomeActivity;

public class HomeAdListener extends b_2 {

    public final HomeActivity activity;

    public HomeAdListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(int code) {

    }

    @Override
    public void d() {

    }

    @Override
    public void a() {
        activity.loadInterstitialAd();
    }
}
