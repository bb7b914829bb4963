// Stand-in for the FFmpeg Android wrapper's execute callback (shrunk name c_2): j() start,
// c(line) each output line, b(output) success, a(output) failure, a() finish.
package d.a.a;

public abstract class c_2 {
    public abstract void a();

    public abstract void a(String output);

    public abstract void b(String output);

    public abstract void c(String line);

    public abstract void j();
}
