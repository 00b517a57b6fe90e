// Stand-in for Play Services' Status (t = success, x = internal error): just its status code; not the real library.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status extends z4.a_2 {

    public static final Status t = new Status(0);

    public static final Status x = new Status(8);

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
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
            return new Status(statusCode);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = z4.c_2.a(dest);
        z4.c_2.k(dest, 1, statusCode);
        z4.c_2.b(dest, start);
    }
}
