package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.account.AccountHolder;
import okhttp3.Authenticator;

import javax.inject.Provider;

/**
 * Hands out the OkHttp Authenticator: a TokenAuthenticator over the AccountHolder pulled from its
 * provider. The static providesAuthenticator runs the same module method for callers that already
 * hold an AccountHolder.
 */
public final class NetworkModule_ProvidesAuthenticatorFactory implements Factory<Authenticator> {
  private final NetworkModule module;

  private final Provider<AccountHolder> accountHolderProvider;

  public NetworkModule_ProvidesAuthenticatorFactory(NetworkModule module, Provider<AccountHolder> accountHolderProvider) {
    this.module = module;
    this.accountHolderProvider = accountHolderProvider;
  }

  @Override
  public Authenticator get() {
    // Nothing is cached here, so two get() calls give two separate TokenAuthenticator objects.
    return providesAuthenticator(module, accountHolderProvider.get());
  }

  public static NetworkModule_ProvidesAuthenticatorFactory create(NetworkModule module, Provider<AccountHolder> accountHolderProvider) {
    return new NetworkModule_ProvidesAuthenticatorFactory(module, accountHolderProvider);
  }

  public static Authenticator providesAuthenticator(NetworkModule instance, AccountHolder accountHolder) {
    // A null from the module method throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesAuthenticator(accountHolder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
