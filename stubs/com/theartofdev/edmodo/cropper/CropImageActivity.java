// Stand-in for the Android image cropper's CropImageActivity: without a source image it lets the
// user pick one, then crops the centred largest region of the requested ratio, writes it as a
// JPEG into the cache dir and returns its Uri (-1); a cancelled pick returns 0, a failure 204.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import b.f.a.a.d_2;
import b.f.a.a.f_2;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST = 200;
    private static final int RESULT_ERROR = 204;

    private f_2 options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        Uri source = null;
        if (bundle != null) {
            bundle.setClassLoader(getClassLoader());
            source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
            options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        }
        if (savedInstanceState != null) {
            return;
        }
        if (source == null) {
            // Offers only the content picker, unlike the library's activity, which offers a
            // chooser that includes the camera.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE_REQUEST);
        } else {
            crop(source);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        crop(data.getData());
    }

    /**
     * Crops at once with no crop window, unlike the library's activity, where the user moves and
     * resizes the crop area and then confirms; without a fixed ratio the whole image is kept.
     */
    private void crop(Uri source) {
        Intent result = new Intent();
        try {
            options.a();
            Bitmap image;
            InputStream in = getContentResolver().openInputStream(source);
            try {
                image = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (image == null) {
                throw new IOException("Cannot decode the image at " + source);
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int cropWidth = width;
            int cropHeight = height;
            if (options.m) {
                if ((long) width * options.o > (long) height * options.n) {
                    cropWidth = (int) Math.max(1, (long) height * options.n / options.o);
                } else {
                    cropHeight = (int) Math.max(1, (long) width * options.o / options.n);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(image, (width - cropWidth) / 2,
                    (height - cropHeight) / 2, cropWidth, cropHeight);
            File file = File.createTempFile("cropped_", ".jpg", getCacheDir());
            OutputStream out = new FileOutputStream(file);
            try {
                if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Cannot write " + file);
                }
            } finally {
                out.close();
            }
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new d_2(Uri.fromFile(file), null));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new d_2(null, e));
            setResult(RESULT_ERROR, result);
        }
        finish();
    }
}
