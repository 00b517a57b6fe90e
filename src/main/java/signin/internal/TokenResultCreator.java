package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class TokenResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = z4.b_2.y(parcel);
        String str = null;
        ArrayList<String> arrayList = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = z4.b_2.r(parcel);
            switch (z4.b_2.l(readHeader)) {
                case 1:
                    arrayList = z4.b_2.h(parcel, readHeader);
                    break;
                case 2:
                    str = z4.b_2.f(parcel, readHeader);
                    break;
                default:
                    z4.b_2.x(parcel, readHeader);
                    break;
            }
        }
        z4.b_2.k(parcel, validateObjectHeader);
        return new TokenResult(arrayList, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TokenResult[i];
    }
}
