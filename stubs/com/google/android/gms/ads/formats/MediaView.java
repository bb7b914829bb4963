// Stand-in for the Google Mobile Ads native media view
// (com.google.android.gms.ads.formats.MediaView): an empty frame, as the house ad has no media.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
