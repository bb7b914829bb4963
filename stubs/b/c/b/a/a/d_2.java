// Stand-in for the Google Mobile Ads AdRequest (shrunk name d_2) with its builder a_2.
// Field a carries the request's parameters, which the interstitial's load takes.
package b.c.b.a.a;

public class d_2 {
    public final Params a;

    public d_2(Params params) {
        this.a = params;
    }

    // The parameters of one request. This stand-in has none to carry.
    public static class Params {
    }

    public static class a_2 {
        public d_2 a() {
            return new d_2(new Params());
        }
    }
}
