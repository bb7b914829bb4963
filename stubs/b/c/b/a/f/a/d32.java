// Stand-in for the Google Mobile Ads AdLoader.Builder (shrunk name d32). It collects the native
// ad listener (m3), the native options (w0) and the ad listener (y12); w0() hands them to the
// loader as Settings.
package b.c.b.a.f.a;

import android.os.RemoteException;

import b.c.b.a.a.b_2;
import b.c.b.a.a.n.c_2;
import b.c.b.a.a.n.j;

public class d32 {
    private final String adUnitId;
    private j.b_2 nativeAdListener;
    private c_2 options;
    private b_2 adListener;

    public d32(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(m3 listener) throws RemoteException {
        this.nativeAdListener = listener.listener;
    }

    public void a(w0 options) throws RemoteException {
        this.options = options.options;
    }

    public void a(y12 listener) throws RemoteException {
        this.adListener = listener.listener;
    }

    public Settings w0() throws RemoteException {
        return new Settings(adUnitId, nativeAdListener, options, adListener);
    }

    // What a native ad loader is built from.
    public static class Settings {
        public final String adUnitId;
        public final j.b_2 nativeAdListener;
        public final c_2 options;
        public final b_2 adListener;

        public Settings(String adUnitId, j.b_2 nativeAdListener, c_2 options, b_2 adListener) {
            this.adUnitId = adUnitId;
            this.nativeAdListener = nativeAdListener;
            this.options = options;
            this.adListener = adListener;
        }
    }
}
