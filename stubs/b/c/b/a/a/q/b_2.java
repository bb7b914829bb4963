// Stand-in for the Google Mobile Ads InitializationStatus (shrunk name b_2). It carries nothing.
package b.c.b.a.a.q;

public class b_2 {
}
