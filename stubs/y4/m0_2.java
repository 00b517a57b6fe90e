// Stand-in for Play Services' ResolveAccountRequest (shrunk name y4.m0_2): just its sign-in account hint; not the real library.
package y4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class m0_2 extends AbstractSafeParcelable {

    public static final Parcelable.Creator<m0_2> CREATOR = new Parcelable.Creator<m0_2>() {
        @Override
        public m0_2 createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            GoogleSignInAccount signInAccountHint = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    signInAccountHint = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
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
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, signInAccountHint, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
