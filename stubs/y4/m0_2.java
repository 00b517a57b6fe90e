// Stand-in for Play Services' ResolveAccountRequest (shrunk name y4.m0_2): just its sign-in account hint; not the real library.
package y4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class m0_2 extends z4.a_2 {

    public static final Parcelable.Creator<m0_2> CREATOR = new Parcelable.Creator<m0_2>() {
        @Override
        public m0_2 createFromParcel(Parcel parcel) {
            int end = z4.b_2.y(parcel);
            GoogleSignInAccount signInAccountHint = null;
            while (parcel.dataPosition() < end) {
                int header = z4.b_2.r(parcel);
                if (z4.b_2.l(header) == 1) {
                    signInAccountHint = z4.b_2.e(parcel, header, GoogleSignInAccount.CREATOR);
                } else {
                    z4.b_2.x(parcel, header);
                }
            }
            z4.b_2.k(parcel, end);
            return new m0_2(signInAccountHint);
        }

        @Override
        public m0_2[] newArray(int size) {
            return new m0_2[size];
        }
    };

    private final GoogleSignInAccount signInAccountHint;

    public m0_2(GoogleSignInAccount signInAccountHint) {
        this.signInAccountHint = signInAccountHint;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = z4.c_2.a(dest);
        z4.c_2.p(dest, 1, signInAccountHint, flags, false);
        z4.c_2.b(dest, start);
    }
}
