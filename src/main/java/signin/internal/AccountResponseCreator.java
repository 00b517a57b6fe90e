package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = z4.b_2.y(parcel);
    int versionCode = 0;
    y4.m0_2 account = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = z4.b_2.r(parcel);
      switch (z4.b_2.l(readHeader)) {
        case 1:
          versionCode = z4.b_2.t(parcel, readHeader);
          break;
        case 2:
          account = z4.b_2.e(parcel, readHeader, y4.m0_2.CREATOR);
          break;
        default:
          z4.b_2.x(parcel, readHeader);
          break;
      }
    }
    z4.b_2.k(parcel, validateObjectHeader);
    return new AccountResponse(versionCode, account);
  }

  @Override
  public final Object[] newArray(int i) {
    return new AccountResponse[i];
  }
}
