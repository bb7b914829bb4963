// Stand-in for the Android image cropper's CropImageView: only its nested types, the guidelines
// setting d_2 and the crop result b_2 (c the cropped image's Uri, d the failure).
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    public enum d_2 {
        ON
    }

    public static class b_2 {
        public Uri c;
        public Exception d;
    }
}
