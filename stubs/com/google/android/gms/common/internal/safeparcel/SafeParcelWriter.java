// Stand-in for Play Services' SafeParcelWriter (writes through z4.c_2, one format); not the real library.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class SafeParcelWriter {

    public static int beginObjectHeader(Parcel parcel) {
        return z4.c_2.a(parcel);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean allowNull) {
        z4.c_2.q(parcel, id, value, allowNull);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        z4.c_2.k(parcel, id, value);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        z4.c_2.b(parcel, start);
    }
}
