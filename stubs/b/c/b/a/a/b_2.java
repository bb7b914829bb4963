// Stand-in for the Google Mobile Ads AdListener (shrunk name b_2): callbacks that do nothing
// unless overridden. a() closed, a(int) failed to load, d() loaded.
package b.c.b.a.a;

public class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
