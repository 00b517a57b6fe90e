/*
 * Rebuilds AppSetIdInfo objects from a Parcel in SafeParcel format. It reads the object header to
 * find where the object ends, then reads fields by id until it reaches that point. Field 1 is the
 * app set id string and field 2 is the scope int. Any other id is skipped.
 */
package appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSetIdInfoCreator implements Parcelable.Creator<AppSetIdInfo> {

    @Override
    public final AppSetIdInfo createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // A field missing from the parcel keeps its default here: null for the id, 0 for the
        // scope.
        String appSetId = null;
        int scope = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    appSetId = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    scope = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end position given by the header.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new AppSetIdInfo(appSetId, scope);
    }

    @Override
    public final AppSetIdInfo[] newArray(int i) {
        return new AppSetIdInfo[i];
    }
}
