// Stand-in for a Google Play services utility (shrunk name d_2): dp to pixels, and logging of a
// message with its throwable.
package b.c.b.a.b.m;

import android.content.Context;
import android.util.Log;

public class d_2 {
    private static final String TAG = "Ads";

    public static int b(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void c(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void d(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
