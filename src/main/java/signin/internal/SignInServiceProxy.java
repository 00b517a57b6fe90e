/*
 * Client side of ISignInService. Each method writes the interface token and then its arguments in
 * a fixed order, and sends them under its own transaction code: 7, 9 or 12.
 * transactAndReadExceptionReturnVoid performs the call and expects no return value.
 */
package signin.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.aidl.BaseProxy;
import com.google.android.aidl.Codecs;
import com.google.android.gms.common.internal.IAccountAccessor;

public final class SignInServiceProxy extends BaseProxy {

  SignInServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.signin.internal.ISignInService");
  }

  public final void setSessionMode(int mode) throws RemoteException {
    Parcel data = obtainAndWriteInterfaceToken();
    data.writeInt(mode);
    transactAndReadExceptionReturnVoid(7, data);
  }

  public final void resolveAccount(
      IAccountAccessor accountAccessor, int retrySignIn, boolean silentSignIn)
      throws RemoteException {
    Parcel data = obtainAndWriteInterfaceToken();
    // Argument order and types must match what the service reads: binder, then int, then boolean.
    Codecs.writeStrongBinder(data, accountAccessor);
    data.writeInt(retrySignIn);
    Codecs.writeBoolean(data, silentSignIn);
    transactAndReadExceptionReturnVoid(9, data);
  }

  public final void authorize(AccountResponse request, SignInCallbacks signInCallbacks)
      throws RemoteException {
    Parcel data = obtainAndWriteInterfaceToken();
    Codecs.writeParcelable(data, request);
    // The callbacks binder is the channel the service answers on; SignInCallbacksStub dispatches
    // those incoming calls.
    Codecs.writeStrongBinder(data, signInCallbacks);
    transactAndReadExceptionReturnVoid(12, data);
  }
}
