// Stand-in for the Google Mobile Ads client registry (shrunk name w22): j.b_4 creates native ad
// loader builders.
package b.c.b.a.f.a;

import android.content.Context;

public class w22 {
    public static final Clients j = new Clients();

    public static class Clients {
        public final LoaderFactory b_4 = new LoaderFactory();
    }

    public static class LoaderFactory {
        public d32 a(Context context, String adUnitId, i9 adapter) {
            return new d32(adUnitId);
        }
    }
}
