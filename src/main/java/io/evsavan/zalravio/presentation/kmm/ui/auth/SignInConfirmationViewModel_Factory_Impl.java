/*
 * Adapts SignInConfirmationViewModel_Factory to the SignInConfirmationViewModel.Factory interface,
 * so code can ask for a view model by passing a payload at runtime. create(payload) forwards to
 * the wrapped factory's get. Both static methods wrap a new adapter in an InstanceFactory, which
 * returns that same adapter from every get.
 */
package io.evsavan.zalravio.presentation.kmm.ui.auth;

import dagger.internal.InstanceFactory;

import io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation.SignInConfirmationScenePayload;

import javax.inject.Provider;

public final class SignInConfirmationViewModel_Factory_Impl implements SignInConfirmationViewModel.Factory {
  private final SignInConfirmationViewModel_Factory delegateFactory;

  SignInConfirmationViewModel_Factory_Impl(SignInConfirmationViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SignInConfirmationViewModel create(SignInConfirmationScenePayload payload) {
    return delegateFactory.get(payload);
  }

  public static Provider<SignInConfirmationViewModel.Factory> create(
      SignInConfirmationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SignInConfirmationViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Gives the same result as create(delegateFactory), but typed as Dagger's own Provider, not
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<SignInConfirmationViewModel.Factory> createFactoryProvider(
      SignInConfirmationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SignInConfirmationViewModel_Factory_Impl(delegateFactory));
  }
}
