/*
 * Exposes an ApiTokenResolverImpl as the IApiTokenResolverService interface through
 * KmmAuthModule.INSTANCE. It depends on a resolver provider rather than a Context. That
 * Provider<ApiTokenResolverImpl> is the type that KmmAuthModule_ProvideApiTokenResolverFactory
 * produces, so that factory builds the implementation and this one hands it on under the service
 * type.
 */
package io.evsavan.zalravio.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.evsavan.zalravio.presentation.kmm.ApiTokenResolverImpl;
import io.zalravio.kmpdomain.services.IApiTokenResolverService;

public final class KmmAuthModule_ProvideApiTokenResolverServiceFactory implements Factory<IApiTokenResolverService> {
  private final Provider<ApiTokenResolverImpl> apiTokenResolverImplProvider;

  private KmmAuthModule_ProvideApiTokenResolverServiceFactory(
      Provider<ApiTokenResolverImpl> apiTokenResolverImplProvider) {
    this.apiTokenResolverImplProvider = apiTokenResolverImplProvider;
  }

  @Override
  public IApiTokenResolverService get() {
    // Resolves the implementation on each call and passes it straight to the module, with no
    // caching.
    return provideApiTokenResolverService(apiTokenResolverImplProvider.get());
  }

  public static KmmAuthModule_ProvideApiTokenResolverServiceFactory create(
      Provider<ApiTokenResolverImpl> apiTokenResolverImplProvider) {
    return new KmmAuthModule_ProvideApiTokenResolverServiceFactory(apiTokenResolverImplProvider);
  }

  public static IApiTokenResolverService provideApiTokenResolverService(
      ApiTokenResolverImpl apiTokenResolverImpl) {
    return Preconditions.checkNotNullFromProvides(KmmAuthModule.INSTANCE.provideApiTokenResolverService(apiTokenResolverImpl));
  }
}
