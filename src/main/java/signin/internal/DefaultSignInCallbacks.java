package signin.internal;

/**
 * Concrete callbacks for calls that need no result handling.
 */
public class DefaultSignInCallbacks extends SignInCallbacksStub {

  // Ignores the sign-in result by default
  @Override
  public void onSignInResult(SignInCompletion signInComplete) {
  }
}
