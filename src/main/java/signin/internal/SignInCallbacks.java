/*
 * Binder interface for sign-in results; SignInCallbacksStub receives them and
 * DefaultSignInCallbacks ignores them.
 */
package signin.internal;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {

  void onSignInResult(SignInCompletion signInComplete);
}
