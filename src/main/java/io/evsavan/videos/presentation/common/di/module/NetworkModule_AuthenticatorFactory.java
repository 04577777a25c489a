package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.account.AccountHolder;
import okhttp3.Interceptor;

import javax.inject.Provider;

/**
 * Supplies the authorization Interceptor by running NetworkModule.authenticator with an
 * AccountHolder from its provider. get() keeps no instance and makes a new interceptor on every
 * call.
 */
public final class NetworkModule_AuthenticatorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<AccountHolder> accountHolderProvider;

  public NetworkModule_AuthenticatorFactory(NetworkModule module, Provider<AccountHolder> accountHolderProvider) {
    this.module = module;
    this.accountHolderProvider = accountHolderProvider;
  }

  @Override
  public Interceptor get() {
    // The AccountHolder is resolved only when get() runs, not when the factory is built.
    return authenticator(module, accountHolderProvider.get());
  }

  public static NetworkModule_AuthenticatorFactory create(NetworkModule module, Provider<AccountHolder> accountHolderProvider) {
    return new NetworkModule_AuthenticatorFactory(module, accountHolderProvider);
  }

  public static Interceptor authenticator(NetworkModule instance, AccountHolder accountHolder) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.authenticator(accountHolder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
