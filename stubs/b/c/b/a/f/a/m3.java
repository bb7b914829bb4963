// Stand-in for the Google Mobile Ads wrapper (shrunk name m3) of a native ad loaded-listener.
package b.c.b.a.f.a;

import b.c.b.a.a.n.j;

public class m3 {
    final j.b_2 listener;

    public m3(j.b_2 listener) {
        this.listener = listener;
    }
}
