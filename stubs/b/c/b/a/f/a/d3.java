// Stand-in for the Google Mobile Ads native ad implementation (shrunk name d3): a plain house ad
// with fixed assets, an icon whose drawable is c.b_4, and no video.
package b.c.b.a.f.a;

import android.graphics.drawable.Drawable;

import b.c.b.a.a.k;
import b.c.b.a.a.n.j;

/**
 * Holds the given assets as a native ad; its video controller always reports no video, unlike
 * Google Mobile Ads, where a loaded native ad may carry video.
 */
public class d3 extends j {
    public final Icon c;

    private final String headline;
    private final String body;
    private final String callToAction;
    private final String advertiser;
    private final String store;
    private final String price;
    private final Double starRating;
    private final k videoController = new k(false);

    public d3(String headline, String body, String callToAction, String advertiser, String store,
              String price, Double starRating, Drawable icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.store = store;
        this.price = price;
        this.starRating = starRating;
        this.c = new Icon(icon);
    }

    @Override
    public String a() {
        return advertiser;
    }

    @Override
    public String b() {
        return body;
    }

    @Override
    public String c() {
        return callToAction;
    }

    @Override
    public String d() {
        return headline;
    }

    @Override
    public String e() {
        return price;
    }

    @Override
    public Double f() {
        return starRating;
    }

    @Override
    public String g() {
        return store;
    }

    @Override
    public k h() {
        return videoController;
    }

    public static class Icon {
        public final Drawable b_4;

        public Icon(Drawable drawable) {
            this.b_4 = drawable;
        }
    }
}
