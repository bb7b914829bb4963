// Stand-in for the Google Mobile Ads wrapper (shrunk name y12) of an AdListener given to a native
// ad loader.
package b.c.b.a.f.a;

import b.c.b.a.a.b_2;

public class y12 {
    final b_2 listener;

    public y12(b_2 listener) {
        this.listener = listener;
    }
}
