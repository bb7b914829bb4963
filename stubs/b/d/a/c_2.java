// Stand-in for a progress view interface (shrunk name c_2) that RoundProgressView implements.
package b.d.a;

public interface c_2 {
    void setMax(int max);

    void setProgress(int progress);
}
