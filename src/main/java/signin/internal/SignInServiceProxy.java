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
    Parcel start = obtainAndWriteInterfaceToken();
    start.writeInt(mode);
    transactAndReadExceptionReturnVoid(7, start);
  }

  public final void resolveAccount(
      IAccountAccessor resolveAccount, int retrySignIn, boolean slientSignIn)
      throws RemoteException {
    Parcel start = obtainAndWriteInterfaceToken();
    Codecs.writeStrongBinder(start, resolveAccount);
    start.writeInt(retrySignIn);
    Codecs.writeBoolean(start, slientSignIn);
    transactAndReadExceptionReturnVoid(9, start);
  }

  public final void authorize(AccountResponse request, SignInCallbacks signInCallbacks)
      throws RemoteException {
    Parcel start = obtainAndWriteInterfaceToken();
    Codecs.writeParcelable(start, request);
    Codecs.writeStrongBinder(start, signInCallbacks);
    transactAndReadExceptionReturnVoid(12, start);
  }
}
