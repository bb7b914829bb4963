// Stand-in for the Android image cropper's activity result (shrunk name d_2): the cropped image's
// Uri (c) or the failure (d), carried in the result Intent.
package b.f.a.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public class d_2 extends CropImageView.b_2 implements Parcelable {

    public d_2(Uri uri, Exception error) {
        this.c = uri;
        this.d = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(c, flags);
        dest.writeSerializable(d);
    }

    public static final Parcelable.Creator<d_2> CREATOR = new Parcelable.Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel source) {
            Uri uri = source.readParcelable(Uri.class.getClassLoader());
            Exception error = (Exception) source.readSerializable();
            return new d_2(uri, error);
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };
}
