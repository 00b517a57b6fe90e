// Stand-in for Play Services' ConnectionResult (shrunk name v4.b_2): just its status code; not the real library.
package v4;

import android.os.Parcel;
import android.os.Parcelable;

public final class b_2 extends z4.a_2 {

    public static final Parcelable.Creator<b_2> CREATOR = new Parcelable.Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel parcel) {
            int end = z4.b_2.y(parcel);
            int statusCode = 0;
            while (parcel.dataPosition() < end) {
                int header = z4.b_2.r(parcel);
                if (z4.b_2.l(header) == 1) {
                    statusCode = z4.b_2.t(parcel, header);
                } else {
                    z4.b_2.x(parcel, header);
                }
            }
            z4.b_2.k(parcel, end);
            return new b_2(statusCode);
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };

    private final int statusCode;

    public b_2(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = z4.c_2.a(dest);
        z4.c_2.k(dest, 1, statusCode);
        z4.c_2.b(dest, start);
    }
}
