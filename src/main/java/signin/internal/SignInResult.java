/*
 * Parcelable sign-in result holding a version, a status code and an optional Intent, which
 * SignInResultCreator rebuilds by the same field ids 1 to 3.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResult extends AbstractSafeParcelable implements Result {

  public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
  final int versionCode;
  private int statusCode;
  private Intent data;

  /**
   * The no-argument form gives version 2, status 0 and no intent, so getStatus reports success.
   */
  public SignInResult() {
    this(2, 0, null);
  }

  SignInResult(int versionCode, int statusCode, Intent data) {
    this.versionCode = versionCode;
    this.statusCode = statusCode;
    this.data = data;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeInt(dest, 1, versionCode);
    SafeParcelWriter.writeInt(dest, 2, statusCode);
    // A null intent is left out of the parcel and comes back as null.
    SafeParcelWriter.writeParcelable(dest, 3, data, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }

  @Override
  public final Status getStatus() {
    // Example: status 0 gives RESULT_SUCCESS, while status 4 or -1 gives RESULT_INTERNAL_ERROR.
    return statusCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_INTERNAL_ERROR;
  }
}
