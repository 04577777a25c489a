/*
 * Builds ServersViewModel instances from a shared-preference wrapper and a SignOutUseCase. get
 * pulls both from their providers on every call and passes them to newInstance, which runs the
 * constructor, so each call yields a fresh view model. create and the public constructor are
 * equivalent ways to obtain the factory.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.SignOutUseCase;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class ServersViewModel_Factory implements Factory<ServersViewModel> {
  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<SignOutUseCase> signOutUseCaseProvider;

  public ServersViewModel_Factory(Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<SignOutUseCase> signOutUseCaseProvider) {
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.signOutUseCaseProvider = signOutUseCaseProvider;
  }

  @Override
  public ServersViewModel get() {
    // The shared-preference wrapper is resolved before the sign-out use case, matching
    // newInstance's parameter order.
    return newInstance(sharedPrefWrapperProvider.get(), signOutUseCaseProvider.get());
  }

  public static ServersViewModel_Factory create(
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<SignOutUseCase> signOutUseCaseProvider) {
    return new ServersViewModel_Factory(sharedPrefWrapperProvider, signOutUseCaseProvider);
  }

  public static ServersViewModel newInstance(ISharedPrefWrapper sharedPrefWrapper,
      SignOutUseCase signOutUseCase) {
    return new ServersViewModel(sharedPrefWrapper, signOutUseCase);
  }
}
