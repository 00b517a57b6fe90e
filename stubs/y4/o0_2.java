// Stand-in for Play Services' ResolveAccountResponse (shrunk name y4.o0_2): just its connection result; not the real library.
package y4;

import android.os.Parcel;
import android.os.Parcelable;

public final class o0_2 extends z4.a_2 {

    public static final Parcelable.Creator<o0_2> CREATOR = new Parcelable.Creator<o0_2>() {
        @Override
        public o0_2 createFromParcel(Parcel parcel) {
            int end = z4.b_2.y(parcel);
            v4.b_2 connectionResult = null;
            while (parcel.dataPosition() < end) {
                int header = z4.b_2.r(parcel);
                if (z4.b_2.l(header) == 1) {
                    connectionResult = z4.b_2.e(parcel, header, v4.b_2.CREATOR);
                } else {
                    z4.b_2.x(parcel, header);
                }
            }
            z4.b_2.k(parcel, end);
            return new o0_2(connectionResult);
        }

        @Override
        public o0_2[] newArray(int size) {
            return new o0_2[size];
        }
    };

    private final v4.b_2 connectionResult;

    public o0_2(v4.b_2 connectionResult) {
        this.connectionResult = connectionResult;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = z4.c_2.a(dest);
        z4.c_2.p(dest, 1, connectionResult, flags, false);
        z4.c_2.b(dest, start);
    }
}
