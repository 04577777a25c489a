/*
 * Builds AuthInteractor objects by taking an auth repository and a shared-preferences wrapper from
 * their providers on each get() call. The static create method wraps the providers in a factory.
 * The static newInstance method calls the constructor directly from values the caller already
 * holds.
 */
package io.evsavan.zalravio.start.domain;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class AuthInteractor_Factory implements Factory<AuthInteractor> {
  private final Provider<IAuthRepository> repositoryProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  public AuthInteractor_Factory(Provider<IAuthRepository> repositoryProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public AuthInteractor get() {
    // Each call asks both providers again, so a new interactor is built every time this factory is
    // queried.
    return newInstance(repositoryProvider.get(), sharedPrefsProvider.get());
  }

  public static AuthInteractor_Factory create(Provider<IAuthRepository> repositoryProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    return new AuthInteractor_Factory(repositoryProvider, sharedPrefsProvider);
  }

  public static AuthInteractor newInstance(IAuthRepository repository,
      ISharedPrefWrapper sharedPrefs) {
    return new AuthInteractor(repository, sharedPrefs);
  }
}
