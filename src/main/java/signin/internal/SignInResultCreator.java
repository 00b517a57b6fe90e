package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = z4.b_2.y(parcel);
        int versionCode = 0;
        Intent intent = null;
        int statusCode = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = z4.b_2.r(parcel);
            switch (z4.b_2.l(readHeader)) {
                case 1:
                    versionCode = z4.b_2.t(parcel, readHeader);
                    break;
                case 2:
                    statusCode = z4.b_2.t(parcel, readHeader);
                    break;
                case 3:
                    intent = z4.b_2.e(parcel, readHeader, Intent.CREATOR);
                    break;
                default:
                    z4.b_2.x(parcel, readHeader);
                    break;
            }
        }
        z4.b_2.k(parcel, validateObjectHeader);
        return new SignInResult(versionCode, statusCode, intent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInResult[i];
    }
}
