/*
 * Robolectric tests of the sign-in parcelables and binder glue in signin.internal, run through
 * real Parcel and Binder objects. back writes a value, reads it through its CREATOR, and checks
 * that the parcel is fully consumed and that the copy writes the same bytes. bytes gives the raw
 * marshalled form used for every comparison. The callbacks stub is driven by a hand-built
 * transaction, and the service proxy by a local Binder that records each call's code and arguments
 * in order.
 */
package signin.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.aidl.Codecs;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.ResolveAccountResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInInternalsTest {

  /**
   * Shared fixture whose byte form is compared throughout; JUnit creates a new test instance per
   * method, so each test gets a fresh copy.
   */
  private final SignInCompletion completion =
      new SignInCompletion(1, new ConnectionResult(4), new ResolveAccountResponse(new ConnectionResult(0)));
  /**
   * Collects what onSignInResult receives, so a test can count deliveries and compare their bytes.
   */
  private final List<SignInCompletion> delivered = new ArrayList<>();
  private final SignInCallbacksStub callbacks =
      new SignInCallbacksStub() {
        @Override
        public void onSignInResult(SignInCompletion signInComplete) {
          delivered.add(signInComplete);
        }
      };

  /**
   * Marshalls with flags 0; equal arrays mean two values wrote the same fields in the same order.
   */
  static byte[] bytes(Parcelable value) {
    Parcel parcel = Parcel.obtain();
    value.writeToParcel(parcel, 0);
    return parcel.marshall();
  }

  /** Writes the value, reads it back through the creator and checks a re-write gives the same bytes. */
  static <T extends Parcelable> T back(Parcelable value, Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    value.writeToParcel(parcel, 0);
    // Rewinds to 0 so the creator reads from the start of what was just written.
    parcel.setDataPosition(0);
    T read = creator.createFromParcel(parcel);
    // The read must stop exactly at the end of the data, so a creator that reads too few or too
    // many fields fails here.
    assertEquals(parcel.dataSize(), parcel.dataPosition());
    assertArrayEquals(bytes(value), bytes(read));
    return read;
  }

  @Test
  public void parcelsComeBackEqualWithTheirStatus() {
    back(new AccountResponse(1, new ResolveAccountRequest(new GoogleSignInAccount("ann@example.com"))),
        AccountResponse.CREATOR);
    SignInCompletion read = back(completion, SignInCompletion.CREATOR);
    assertArrayEquals(bytes(completion.getConnectionResult()), bytes(read.getConnectionResult()));
    assertArrayEquals(bytes(completion.getResolveAccountResponse()),
        bytes(read.getResolveAccountResponse()));

    // assertSame requires the shared Status constants themselves, not equal copies. A SignInResult
    // second argument of 0 must give RESULT_SUCCESS and 13 RESULT_INTERNAL_ERROR. A TokenResult
    // with scopes and a token gives success, and with two nulls gives the internal error.
    assertSame(Status.RESULT_SUCCESS, back(new SignInResult(2, 0, new Intent("signin")), SignInResult.CREATOR).getStatus());
    assertSame(Status.RESULT_INTERNAL_ERROR, back(new SignInResult(2, 13, null), SignInResult.CREATOR).getStatus());
    assertSame(Status.RESULT_SUCCESS,
        back(new TokenResult(Arrays.asList("email", "profile"), "tok"), TokenResult.CREATOR).getStatus());
    assertSame(Status.RESULT_INTERNAL_ERROR, back(new TokenResult(null, null), TokenResult.CREATOR).getStatus());
  }

  @Test
  public void callbacksStubDeliversTransaction8AndRefusesUnknownCodes() throws Exception {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    // The interface token goes first, as a binder caller writes it before the arguments.
    data.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
    Codecs.writeParcelable(data, completion);
    assertTrue(callbacks.transact(8, data, reply, 0));
    reply.setDataPosition(0);
    // readException throws if the stub wrote an exception header, so passing here shows the call
    // returned normally.
    reply.readException();
    assertEquals(1, delivered.size());
    assertArrayEquals(bytes(completion), bytes(delivered.get(0)));

    Parcel unknown = Parcel.obtain();
    unknown.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
    // An unknown code must return false and deliver nothing, so the count stays at 1.
    assertFalse(callbacks.transact(42, unknown, Parcel.obtain(), 0));
    assertEquals(1, delivered.size());
  }

  @Test
  public void serviceProxySendsItsCallsToTheBinder() throws Exception {
    List<Object> seen = new ArrayList<>();
    Binder service =
        new Binder() {
          @Override
          protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Fails the call unless the proxy wrote the ISignInService token first.
            data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
            seen.add(code);
            // Records arguments by code: 7 carries one int, 9 a binder and two ints, and any other
            // code an AccountResponse, kept as its bytes, followed by a binder.
            if (code == 7) {
              seen.add(data.readInt());
            } else if (code == 9) {
              seen.addAll(Arrays.asList(data.readStrongBinder(), data.readInt(), data.readInt()));
            } else {
              seen.add(Arrays.toString(bytes(Codecs.createParcelable(data, AccountResponse.CREATOR))));
              seen.add(data.readStrongBinder());
            }
            // Writes an empty exception header, so a caller's readException on the reply succeeds.
            reply.writeNoException();
            return true;
          }
        };
    SignInServiceProxy proxy = new SignInServiceProxy(service);
    IBinder accessor = new Binder();
    AccountResponse request =
        new AccountResponse(1, new ResolveAccountRequest(new GoogleSignInAccount("bob@example.com")));

    // Expected trace: setSessionMode(3) gives 7, 3; resolveAccount gives 9, the accessor binder
    // supplied by the lambda, 2, then 1 for true; authorize gives 12, the request's bytes, then
    // the callbacks object itself.
    proxy.setSessionMode(3);
    proxy.resolveAccount(() -> accessor, 2, true);
    proxy.authorize(request, callbacks);

    assertEquals(
        Arrays.asList(7, 3, 9, accessor, 2, 1, 12, Arrays.toString(bytes(request)), callbacks),
        seen);
  }
}
