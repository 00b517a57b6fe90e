package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class SignInResult extends z4.a_2 implements w4.f_2 {

  public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
  final int versionCode;
  private int statusCode;
  private Intent data;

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
    int start = z4.c_2.a(dest);
    z4.c_2.k(dest, 1, versionCode);
    z4.c_2.k(dest, 2, statusCode);
    z4.c_2.p(dest, 3, data, flags, false);
    z4.c_2.b(dest, start);
  }

  @Override
  public final Status g() {
    return statusCode == 0 ? Status.t : Status.x;
  }
}
