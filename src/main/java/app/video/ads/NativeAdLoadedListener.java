/*
 * On each a(j) call, inflates the google_native_ad layout, lets the activity fill that view from
 * the given ad, and shows it in the activity's fl_adplaceholder frame, which it also stores in the
 * activity's adContainer.
 */
package app.video.ads;

import android.widget.FrameLayout;

import b.c.b.a.a.n.j;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import photo.video.musicbeatmaker.photovideomaker.mixer.Catagory.AllVideoListActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.R;

public class NativeAdLoadedListener implements j.b_2 {
    public final AllVideoListActivity activity;
    
    public NativeAdLoadedListener(AllVideoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(j unifiedNativeAd) {
        activity.adContainer = (FrameLayout) activity.findViewById(R.id.fl_adplaceholder);
        
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_ad, null);
        activity.populateNativeAdView(unifiedNativeAd, adView);
        // Clearing first means a later ad replaces the earlier view instead of stacking beside it.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);
    }
}
