/*
 * Parcelable sign-in outcome holding a version number, a ConnectionResult and a
 * ResolveAccountResponse, delivered through SignInCallbacks.onSignInResult. Its fields go under
 * ids 1 to 3, the same ids SignInCompletionCreator reads, and the two getters expose the last two
 * fields.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInCompletion extends AbstractSafeParcelable {
  public static final Parcelable.Creator<SignInCompletion> CREATOR = new SignInCompletionCreator();

  final int versionCode;
  /**
   * May be null when the parcel lacked field 2, because the creator passes its null default
   * through.
   */
  private final ConnectionResult connectionResult;
  /**
   * Likewise null when field 3 was absent.
   */
  private final ResolveAccountResponse resolveAccountResponse;

  SignInCompletion(
      int versionCode,
      ConnectionResult connectionResult,
      ResolveAccountResponse resolveAccountResponse) {
    this.versionCode = versionCode;
    this.connectionResult = connectionResult;
    this.resolveAccountResponse = resolveAccountResponse;
  }

  public final ConnectionResult getConnectionResult() {
    return connectionResult;
  }

  public final ResolveAccountResponse getResolveAccountResponse() {
    return resolveAccountResponse;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, versionCode);
    // With false as the last argument, a null value is omitted instead of written, so the reader
    // leaves that field at null.
    SafeParcelWriter.writeParcelable(dest, 2, connectionResult, flags, false);
    SafeParcelWriter.writeParcelable(dest, 3, resolveAccountResponse, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
