/*
 * Rebuilds AccountResponse objects from the id-tagged fields that AccountResponse.writeToParcel
 * writes.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    ResolveAccountRequest account = null;
    // Reads tagged fields until the end recorded in the header. Fields may come in any order,
    // unknown ids are skipped, and a missing field keeps its default of 0 or null.
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          versionCode = SafeParcelReader.readInt(parcel, readHeader);
          break;
        case 2:
          account = SafeParcelReader.createParcelable(parcel, readHeader, ResolveAccountRequest.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    // Throws a parse exception if reading did not stop exactly at the recorded end.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new AccountResponse(versionCode, account);
  }

  @Override
  public final Object[] newArray(int i) {
    return new AccountResponse[i];
  }
}
