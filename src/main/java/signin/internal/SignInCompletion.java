package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInCompletion extends z4.a_2 {
  public static final Parcelable.Creator<SignInCompletion> CREATOR = new SignInCompletionCreator();

  final int versionCode;
  private final v4.b_2 connectionResult;
  private final y4.o0_2 resolveAccountResponse;

  SignInCompletion(
      int versionCode,
      v4.b_2 connectionResult,
      y4.o0_2 resolveAccountResponse) {
    this.versionCode = versionCode;
    this.connectionResult = connectionResult;
    this.resolveAccountResponse = resolveAccountResponse;
  }

  public final v4.b_2 getConnectionResult() {
    return connectionResult;
  }

  public final y4.o0_2 getResolveAccountResponse() {
    return resolveAccountResponse;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int start = z4.c_2.a(dest);
    z4.c_2.k(dest, 1, versionCode);
    z4.c_2.p(dest, 2, connectionResult, flags, false);
    z4.c_2.p(dest, 3, resolveAccountResponse, flags, false);
    z4.c_2.b(dest, start);
  }
}
