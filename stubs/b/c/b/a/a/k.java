// Stand-in for the Google Mobile Ads VideoController (shrunk name k). a() tells whether the ad
// has a video; a(a_2) registers the video lifecycle callbacks, which this stand-in never fires.
package b.c.b.a.a;

public class k {
    private final boolean hasVideo;
    private a_2 callbacks;

    public k(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean a() {
        return hasVideo;
    }

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class a_2 {
        public void a() {
        }
    }
}
