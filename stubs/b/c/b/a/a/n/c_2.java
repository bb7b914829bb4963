// Stand-in for the Google Mobile Ads NativeAdOptions (shrunk name c_2) and its builder a_2,
// whose field e holds the video options.
package b.c.b.a.a.n;

import b.c.b.a.a.l;

public class c_2 {
    private final l videoOptions;

    public c_2(l videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a_2 {
        public l e;

        public c_2 a() {
            return new c_2(e);
        }
    }
}
