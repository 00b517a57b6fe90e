// Stand-in for Play Services auth's GoogleSignInAccount: just its email; not the real library.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleSignInAccount extends z4.a_2 {

    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel parcel) {
            int end = z4.b_2.y(parcel);
            String email = null;
            while (parcel.dataPosition() < end) {
                int header = z4.b_2.r(parcel);
                if (z4.b_2.l(header) == 1) {
                    email = z4.b_2.f(parcel, header);
                } else {
                    z4.b_2.x(parcel, header);
                }
            }
            z4.b_2.k(parcel, end);
            return new GoogleSignInAccount(email);
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    private final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = z4.c_2.a(dest);
        z4.c_2.q(dest, 1, email, false);
        z4.c_2.b(dest, start);
    }
}
