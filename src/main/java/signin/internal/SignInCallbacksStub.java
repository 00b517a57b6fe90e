package signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends j5.b_2 implements SignInCallbacks {

  public SignInCallbacksStub() {
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  @Override
  protected final boolean r3(int code, Parcel parcel, Parcel out, int flags) {
    switch (code) {
      case 3:
        ConnectionResult connectionResult =
            j5.c_2.a(parcel, ConnectionResult.CREATOR);
        SignInResult signInResult = j5.c_2.a(parcel, SignInResult.CREATOR);
        break;
      case 4:
      case 6:
        Status status = j5.c_2.a(parcel, Status.CREATOR);
        break;
      case 7:
        Status status2 = j5.c_2.a(parcel, Status.CREATOR);
        GoogleSignInAccount account =
            j5.c_2.a(parcel, GoogleSignInAccount.CREATOR);
        break;
      case 8:
        SignInCompletion signInComplete =
            j5.c_2.a(parcel, SignInCompletion.CREATOR);
        onSignInResult(signInComplete);
        break;
      case 9:
        TokenResult result = j5.c_2.a(parcel, TokenResult.CREATOR);
        break;
      default:
        return false;
    }
    out.writeNoException();
    return true;
  }
}
