// Stand-in for the Android image cropper's options (shrunk name f_2): guidelines e, fixed aspect
// ratio m, ratio n:o. a() rejects a non-positive ratio.
package b.f.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public class f_2 implements Parcelable {
    public CropImageView.d_2 e = CropImageView.d_2.ON;
    public boolean m;
    public int n = 1;
    public int o = 1;

    public f_2() {
    }

    /**
     * Checks only the aspect ratio, unlike the library's options validation, which also rejects
     * other bad settings such as a negative touch radius.
     */
    public void a() {
        if (n <= 0 || o <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(e == null ? null : e.name());
        dest.writeInt(m ? 1 : 0);
        dest.writeInt(n);
        dest.writeInt(o);
    }

    public static final Parcelable.Creator<f_2> CREATOR = new Parcelable.Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel source) {
            f_2 options = new f_2();
            String guidelines = source.readString();
            options.e = guidelines == null ? null : CropImageView.d_2.valueOf(guidelines);
            options.m = source.readInt() != 0;
            options.n = source.readInt();
            options.o = source.readInt();
            return options;
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };
}
