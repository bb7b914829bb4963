/*
 * When a(j) delivers a native ad, inflates the google_native_ad layout, has
 * HomeActivity.populateNativeAdView fill it, and places it in the activity's adPlaceholder.
 */
package app.activity.callbacks;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import b.c.b.a.a.n.j;
import photo.video.musicbeatmaker.photovideomaker.mixer.R;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.HomeActivity;

public class HomeNativeAdListener implements j.b_2 {

    public final HomeActivity activity;

    public HomeNativeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(j nativeAd) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_ad, null);
        HomeActivity.populateNativeAdView(activity, nativeAd, adView);
        // Removing the old views first keeps at most one ad in the placeholder when the callback
        // fires again.
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(adView);
    }
}
