/*
 * Lets callers obtain a SignInViewModel by handing a SignInScenePayload to the
 * SignInViewModel.Factory interface. Each create call goes to the wrapped SignInViewModel_Factory.
 * The static methods wrap one adapter in an InstanceFactory, which returns that same adapter every
 * time.
 */
package io.evsavan.zalravio.presentation.kmm.ui.auth;

import dagger.internal.InstanceFactory;

import io.zalravio.kmpsharedpresentation.scenes.preparing.signin.SignInScenePayload;

import javax.inject.Provider;

public final class SignInViewModel_Factory_Impl implements SignInViewModel.Factory {
  private final SignInViewModel_Factory delegateFactory;

  SignInViewModel_Factory_Impl(SignInViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SignInViewModel create(SignInScenePayload payload) {
    return delegateFactory.get(payload);
  }

  public static Provider<SignInViewModel.Factory> create(SignInViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SignInViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Behaves like create(delegateFactory), but the return type is dagger.internal.Provider.
   */
  public static dagger.internal.Provider<SignInViewModel.Factory> createFactoryProvider(
      SignInViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SignInViewModel_Factory_Impl(delegateFactory));
  }
}
