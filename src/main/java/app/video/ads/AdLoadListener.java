/*
 * Relays callbacks to its activity: the no-argument a() makes the activity load an ad, while
 * a(int) and d() do nothing.
 */
package app.video.ads;

import photo.video.musicbeatmaker.photovideomaker.mixer.Catagory.AllVideoListActivity;

public class AdLoadListener extends b.c.b.a.a.b_2 {
    public final AllVideoListActivity activity;
    
    public AdLoadListener(AllVideoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a() {
        activity.loadAd();
    }
    
    @Override
    public void a(int i) {}
    
    @Override
    public void d() {}
}
