/*
 * Ties callbacks from b_2 to AddSongActivity. The no-argument a() builds a fresh d_2 request and
 * hands its a field to the activity's interstitialAd, while a(int) and d() do nothing.
 */
package app.activity.callbacks;

import b.c.b.a.a.b_2;
import b.c.b.a.a.d_2;
import b.c.b.a.a.h_2;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.AddSongActivity;

public class AddSongAdListener extends b_2 {
    public final AddSongActivity activity;

    @Override
    public void a() {
        h_2 interstitialAd = activity.interstitialAd;
        d_2 adRequest = new d_2.a_2().a();
        interstitialAd.a_5.a(adRequest.a);
    }

    public AddSongAdListener(AddSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int code) {

    }

    @Override
    public void d() {
    }
}
