// Stand-in for the Google Mobile Ads entry point (com.google.android.gms.ads.MobileAds):
// initialisation answers the listener at once with a status.
package com.google.android.gms.ads;

import android.content.Context;

import b.c.b.a.a.q.b_2;
import b.c.b.a.a.q.c_2;

public class MobileAds {
    public static void initialize(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
