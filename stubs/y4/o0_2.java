// Stand-in for Play Services' ResolveAccountResponse (shrunk name y4.o0_2): just its connection result; not the real library.
package y4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class o0_2 extends AbstractSafeParcelable {

    public static final Parcelable.Creator<o0_2> CREATOR = new Parcelable.Creator<o0_2>() {
        @Override
        public o0_2 createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            v4.b_2 connectionResult = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    connectionResult = SafeParcelReader.createParcelable(parcel, header, v4.b_2.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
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
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, connectionResult, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
