/*
 * Constructs a SignInViewModel from a SignInScenePayload. Each get or newInstance call builds a
 * new view model, while create always returns the one factory held by the nested holder class.
 */
package io.evsavan.zalravio.presentation.kmm.ui.auth;

import io.zalravio.kmpsharedpresentation.scenes.preparing.signin.SignInScenePayload;

public final class SignInViewModel_Factory {
  public SignInViewModel_Factory() {
  }

  public SignInViewModel get(SignInScenePayload payload) {
    return newInstance(payload);
  }

  public static SignInViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SignInViewModel newInstance(SignInScenePayload payload) {
    return new SignInViewModel(payload);
  }

  private static final class InstanceHolder {
    static final SignInViewModel_Factory INSTANCE = new SignInViewModel_Factory();
  }
}
