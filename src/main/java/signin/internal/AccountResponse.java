package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountResponse extends z4.a_2 {
  public static final Parcelable.Creator<AccountResponse> CREATOR = new AccountResponseCreator();

  final int versionCode;

  final y4.m0_2 account;

  AccountResponse(int versionCode, y4.m0_2 account) {
    this.versionCode = versionCode;
    this.account = account;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int start = z4.c_2.a(dest);
    z4.c_2.k(dest, 1, versionCode);
    z4.c_2.p(dest, 2, account, flags, false);
    z4.c_2.b(dest, start);
  }
}
