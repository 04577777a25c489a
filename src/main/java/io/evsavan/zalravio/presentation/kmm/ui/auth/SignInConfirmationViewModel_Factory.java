/*
 * Builds a SignInConfirmationViewModel from a scene payload the caller supplies. get and
 * newInstance both call the constructor directly, and create returns one shared factory kept in a
 * lazily initialised holder.
 */
package io.evsavan.zalravio.presentation.kmm.ui.auth;

import io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation.SignInConfirmationScenePayload;

public final class SignInConfirmationViewModel_Factory {
  public SignInConfirmationViewModel_Factory() {
  }

  public SignInConfirmationViewModel get(SignInConfirmationScenePayload payload) {
    return newInstance(payload);
  }

  public static SignInConfirmationViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The payload goes to the constructor unchanged, with no null check here.
   */
  public static SignInConfirmationViewModel newInstance(SignInConfirmationScenePayload payload) {
    return new SignInConfirmationViewModel(payload);
  }

  private static final class InstanceHolder {
    static final SignInConfirmationViewModel_Factory INSTANCE = new SignInConfirmationViewModel_Factory();
  }
}
