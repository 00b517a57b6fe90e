/*
 * Rebuilds TokenResult objects from the tagged fields TokenResult.writeToParcel writes.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TokenResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String token = null;
        ArrayList<String> scopes = null;
        // Reads until the end recorded in the header. Scopes and token are matched by id, unknown
        // ids are skipped, and either one stays null if its field is absent.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    scopes = SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 2:
                    token = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws a parse exception if reading did not finish exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new TokenResult(scopes, token);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TokenResult[i];
    }
}
