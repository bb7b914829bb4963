package photo.video.musicbeatmaker.photovideomaker.mixer.activities;

import android.app.Activity;
import android.os.Bundle;

import app.activity.callbacks.PolicyAdListener;

import b.c.b.a.a.d_2;
import b.c.b.a.a.h_2;

import photo.video.musicbeatmaker.photovideomaker.mixer.R;

/**
 * Shows the privacy policy. Leaving it shows the interstitial when one is loaded, and the
 * interstitial's close finishes the screen.
 */
public class Activity_Policy extends Activity {
    public h_2 interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_activity);
        interstitialAd = new h_2(this);
        interstitialAd.a(getString(R.string.google_full_id));
        interstitialAd.a(new PolicyAdListener(this));
        interstitialAd.a_5.a(new d_2.a_2().a().a);
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd.a()) {
            interstitialAd.a_5.c();
        } else {
            finish();
        }
    }
}
