// Stand-in for the Google Mobile Ads VideoOptions (shrunk name l) and its builder a_2, whose
// field a says whether videos start muted.
package b.c.b.a.a;

public class l {
    private final boolean startMuted;

    public l(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class a_2 {
        public boolean a = true;

        public l a() {
            return new l(a);
        }
    }
}
