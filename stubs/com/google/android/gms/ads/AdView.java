// Stand-in for the Google Mobile Ads banner view (com.google.android.gms.ads.AdView). A load
// (a(d_2)) shows a plain "Ad" placeholder text.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import b.c.b.a.a.d_2;

public class AdView extends FrameLayout {
    private final TextView placeholder;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = new TextView(context);
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void a(d_2 request) {
        placeholder.setText("Ad");
    }
}
