package appset;

import android.os.Parcel;
import android.os.Parcelable;

public final class AppSetIdInfoCreator implements Parcelable.Creator<AppSetIdInfo> {

    @Override
    public final AppSetIdInfo createFromParcel(Parcel parcel) {
        int validateObjectHeader = z4.b_2.y(parcel);
        String appSetId = null;
        int scope = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = z4.b_2.r(parcel);
            switch (z4.b_2.l(readHeader)) {
                case 1:
                    appSetId = z4.b_2.f(parcel, readHeader);
                    break;
                case 2:
                    scope = z4.b_2.t(parcel, readHeader);
                    break;
                default:
                    z4.b_2.x(parcel, readHeader);
                    break;
            }
        }
        z4.b_2.k(parcel, validateObjectHeader);
        return new AppSetIdInfo(appSetId, scope);
    }

    @Override
    public final AppSetIdInfo[] newArray(int i) {
        return new AppSetIdInfo[i];
    }
}
