package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInCompletionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = z4.b_2.y(parcel);
        v4.b_2 connectionResult = null;
        y4.o0_2 resolveAccountResponse = null;
        int versionCode = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = z4.b_2.r(parcel);
            switch (z4.b_2.l(readHeader)) {
                case 1:
                    versionCode = z4.b_2.t(parcel, readHeader);
                    break;
                case 2:
                    connectionResult = z4.b_2.e(parcel, readHeader, v4.b_2.CREATOR);
                    break;
                case 3:
                    resolveAccountResponse = z4.b_2.e(parcel, readHeader, y4.o0_2.CREATOR);
                    break;
                default:
                    z4.b_2.x(parcel, readHeader);
                    break;
            }
        }
        z4.b_2.k(parcel, validateObjectHeader);
        return new SignInCompletion(versionCode, connectionResult, resolveAccountResponse);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInCompletion[i];
    }
}
