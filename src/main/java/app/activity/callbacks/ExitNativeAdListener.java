/*
 * When a(j) delivers a native ad, inflates the google_native_ad layout, has
 * ExitActivity.populateNativeAdView fill it, and swaps it into the activity's adContainer.
 */
package app.activity.callbacks;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import b.c.b.a.a.n.j;
import photo.video.musicbeatmaker.photovideomaker.mixer.R;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.ExitActivity;

public class ExitNativeAdListener implements j.b_2 {
    public final ExitActivity activity;

    public ExitNativeAdListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(j nativeAd) {
        UnifiedNativeAdView adContainer = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_ad, null);
        ExitActivity.populateNativeAdView(activity, nativeAd, adContainer);
        // Clearing first means the container holds only the newest ad view, so repeated callbacks
        // do not stack views.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adContainer);
    }
}
