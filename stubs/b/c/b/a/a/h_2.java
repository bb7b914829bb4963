// Stand-in for the Google Mobile Ads InterstitialAd (shrunk name h_2). A load marks the ad
// loaded and reports d() on the main looper; showing a loaded ad clears it and reports a()
// (closed) at once.
package b.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h_2 {
    public final Slot a_5 = new Slot();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private b_2 listener;
    private boolean loaded;

    public h_2(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    // Loads and shows the ad.
    public class Slot {
        public void a(d_2.Params params) {
            loaded = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.d();
                    }
                }
            });
        }

        public void c() {
            if (!loaded) {
                return;
            }
            loaded = false;
            if (listener != null) {
                listener.a();
            }
        }
    }
}
