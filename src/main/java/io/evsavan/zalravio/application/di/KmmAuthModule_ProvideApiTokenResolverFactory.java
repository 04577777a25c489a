/*
 * Supplies ApiTokenResolverImpl from a Context by calling the KmmAuthModule singleton. The factory
 * holds only the Context provider, because the module is reached through its static INSTANCE and
 * is not passed to create().
 */
package io.evsavan.zalravio.application.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.zalravio.presentation.kmm.ApiTokenResolverImpl;

public final class KmmAuthModule_ProvideApiTokenResolverFactory implements Factory<ApiTokenResolverImpl> {
  private final Provider<Context> contextProvider;

  private KmmAuthModule_ProvideApiTokenResolverFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiTokenResolverImpl get() {
    return provideApiTokenResolver(contextProvider.get());
  }

  public static KmmAuthModule_ProvideApiTokenResolverFactory create(
      Provider<Context> contextProvider) {
    return new KmmAuthModule_ProvideApiTokenResolverFactory(contextProvider);
  }

  public static ApiTokenResolverImpl provideApiTokenResolver(Context context) {
    // Static entry point the component can call with a Context it has already resolved. A null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(KmmAuthModule.INSTANCE.provideApiTokenResolver(context));
  }
}
