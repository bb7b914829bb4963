// Stand-in for the Google Mobile Ads wrapper (shrunk name w0) of native ad options.
package b.c.b.a.f.a;

import b.c.b.a.a.n.c_2;

public class w0 {
    final c_2 options;

    public w0(c_2 options) {
        this.options = options;
    }
}
