/*
 * Receives incoming binder calls for the ISignInCallbacks descriptor and forwards only transaction
 * code 8 to onSignInResult. Codes 3, 4, 6, 7 and 9 have their arguments read and are answered, but
 * the values are dropped; any other code returns false.
 */
package signin.internal;

import android.os.Parcel;

import com.google.android.aidl.BaseStub;
import com.google.android.aidl.Codecs;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends BaseStub implements SignInCallbacks {

  public SignInCallbacksStub() {
    // This descriptor must equal the interface name the remote caller writes.
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel out, int flags) {
    switch (code) {
      case 3:
        ConnectionResult connectionResult =
            Codecs.createParcelable(parcel, ConnectionResult.CREATOR);
        // Arguments are read in the order the caller wrote them, so the ConnectionResult has to be
        // read before the SignInResult.
        SignInResult signInResult = Codecs.createParcelable(parcel, SignInResult.CREATOR);
        break;
      case 4:
      // Codes 4 and 6 share a layout of a single Status.
      case 6:
        Status status = Codecs.createParcelable(parcel, Status.CREATOR);
        break;
      case 7:
        Status status2 = Codecs.createParcelable(parcel, Status.CREATOR);
        GoogleSignInAccount account =
            Codecs.createParcelable(parcel, GoogleSignInAccount.CREATOR);
        break;
      case 8:
        SignInCompletion signInComplete =
            Codecs.createParcelable(parcel, SignInCompletion.CREATOR);
        onSignInResult(signInComplete);
        break;
      case 9:
        TokenResult result = Codecs.createParcelable(parcel, TokenResult.CREATOR);
        break;
      default:
        return false;
    }
    // Every handled code, including those whose values are dropped, writes an empty no-exception
    // reply.
    out.writeNoException();
    return true;
  }
}
