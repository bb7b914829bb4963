// Stand-in for the GIF dialog library's button listener (shrunk name b_2).
package b.e.a.a;

public interface b_2 {
    void a();
}
