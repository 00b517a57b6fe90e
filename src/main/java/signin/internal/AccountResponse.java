/*
 * Parcelable holding a version number and a ResolveAccountRequest, sent as the request argument of
 * SignInServiceProxy.authorize. Its fields are written under ids 1 and 2, and
 * AccountResponseCreator reads them back by the same ids.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AccountResponse extends AbstractSafeParcelable {
  public static final Parcelable.Creator<AccountResponse> CREATOR = new AccountResponseCreator();

  final int versionCode;

  final ResolveAccountRequest account;

  AccountResponse(int versionCode, ResolveAccountRequest account) {
    this.versionCode = versionCode;
    this.account = account;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The header records the object's length so a reader can stop at the end; finishObjectHeader
    // must come last to fill that length in.
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, versionCode);
    // With false as the last argument, a null account is left out entirely, and the creator then
    // keeps its null default.
    SafeParcelWriter.writeParcelable(dest, 2, account, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
