/*
 * Builds TokenAuthenticator objects from a preferences wrapper and an AuthRepository provider. The
 * wrapper is resolved at once, but the repository only on demand.
 */
package io.evsavan.zalravio.application.data.network.interceptor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.start.domain.repository.AuthRepository;

public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<AuthRepository> repositoryProvider;

  private TokenAuthenticator_Factory(Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<AuthRepository> repositoryProvider) {
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // DoubleCheck.lazy wraps the repository provider, so the repository is first requested when
    // the Lazy is read, and the Lazy reuses that result afterwards. Each get still yields a new
    // authenticator with its own Lazy.
    return newInstance(sharedPrefWrapperProvider.get(), DoubleCheck.lazy(repositoryProvider));
  }

  public static TokenAuthenticator_Factory create(
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<AuthRepository> repositoryProvider) {
    return new TokenAuthenticator_Factory(sharedPrefWrapperProvider, repositoryProvider);
  }

  public static TokenAuthenticator newInstance(ISharedPrefWrapper sharedPrefWrapper,
      Lazy<AuthRepository> repository) {
    return new TokenAuthenticator(sharedPrefWrapper, repository);
  }
}
