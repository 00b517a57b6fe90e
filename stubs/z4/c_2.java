// Stand-in for Play Services' SafeParcelWriter (shrunk name z4.c_2): header int = (size << 16) | id, size 0xFFFF means the size follows; not the real library.
package z4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class c_2 {

    public static int a(Parcel parcel) {
        return begin(parcel, 20293);
    }

    public static void b(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void k(Parcel parcel, int id, int value) {
        parcel.writeInt((4 << 16) | id);
        parcel.writeInt(value);
    }

    public static void p(Parcel parcel, int id, Parcelable value, int flags, boolean allowNull) {
        if (value == null) {
            if (allowNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = begin(parcel, id);
        value.writeToParcel(parcel, flags);
        b(parcel, start);
    }

    public static void q(Parcel parcel, int id, String value, boolean allowNull) {
        if (value == null) {
            if (allowNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = begin(parcel, id);
        parcel.writeString(value);
        b(parcel, start);
    }

    public static void s(Parcel parcel, int id, List<String> value, boolean allowNull) {
        if (value == null) {
            if (allowNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = begin(parcel, id);
        parcel.writeStringList(value);
        b(parcel, start);
    }

    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }
}
