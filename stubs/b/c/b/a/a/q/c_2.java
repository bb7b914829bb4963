// Stand-in for the Google Mobile Ads OnInitializationCompleteListener (shrunk name c_2).
package b.c.b.a.a.q;

public interface c_2 {
    void a(b_2 status);
}
