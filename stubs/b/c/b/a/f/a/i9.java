// Stand-in for the Google Mobile Ads mediation adapter handle (shrunk name i9) passed when a
// native ad loader is created. It carries nothing.
package b.c.b.a.f.a;

public class i9 {
}
