// Stand-in for the Google Mobile Ads AdLoader (shrunk name c_2). A load posts one plain house ad
// to the native ad listener on the main looper, then reports d() (loaded) to the ad listener.
package b.c.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import b.c.b.a.f.a.d3;
import b.c.b.a.f.a.d32;

public class c_2 {
    private final d32.Settings settings;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public c_2(Context context, d32.Settings settings) {
        this.settings = settings;
    }

    public void a(d_2 request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                d3 ad = new d3("House ad", "Make videos from your photos.", "Open", "House",
                        "Google Play", "Free", 4.5, new ColorDrawable(Color.rgb(33, 150, 243)));
                if (settings.nativeAdListener != null) {
                    settings.nativeAdListener.a(ad);
                }
                if (settings.adListener != null) {
                    settings.adListener.d();
                }
            }
        });
    }
}
