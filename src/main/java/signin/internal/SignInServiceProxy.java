package signin.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IAccountAccessor;

public final class SignInServiceProxy extends j5.a_2 {

  SignInServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.signin.internal.ISignInService");
  }

  public final void setSessionMode(int mode) throws RemoteException {
    Parcel start = C();
    start.writeInt(mode);
    D(7, start);
  }

  public final void resolveAccount(
      IAccountAccessor resolveAccount, int retrySignIn, boolean slientSignIn)
      throws RemoteException {
    Parcel start = C();
    j5.c_2.d(start, resolveAccount);
    start.writeInt(retrySignIn);
    j5.c_2.b(start, slientSignIn);
    D(9, start);
  }

  public final void authorize(AccountResponse request, SignInCallbacks signInCallbacks)
      throws RemoteException {
    Parcel start = C();
    j5.c_2.c(start, request);
    j5.c_2.d(start, signInCallbacks);
    D(12, start);
  }
}
