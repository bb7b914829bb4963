// Stand-in for the Google Mobile Ads UnifiedNativeAd (shrunk name j): the ad's assets, and the
// listener b_2 that receives a loaded ad.
package b.c.b.a.a.n;

import b.c.b.a.a.k;

public abstract class j {
    // Advertiser.
    public abstract String a();

    // Body.
    public abstract String b();

    // Call to action.
    public abstract String c();

    // Headline.
    public abstract String d();

    // Price.
    public abstract String e();

    // Star rating.
    public abstract Double f();

    // Store.
    public abstract String g();

    // Video controller.
    public abstract k h();

    public interface b_2 {
        void a(j ad);
    }
}
