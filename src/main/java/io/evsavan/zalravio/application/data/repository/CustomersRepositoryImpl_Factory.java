/*
 * Builds CustomersRepositoryImpl objects from four providers: the REST API, the profile provider,
 * the preferences wrapper and the API token resolver. create keeps the providers. get resolves all
 * four in that order on each call and passes them to newInstance, which code that already has the
 * values can also call directly.
 */
package io.evsavan.zalravio.application.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.network.RestApi;
import io.evsavan.zalravio.application.domain.provider.ProfileProvider;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.zalravio.kmpdomain.services.IApiTokenResolverService;

public final class CustomersRepositoryImpl_Factory implements Factory<CustomersRepositoryImpl> {
  private final Provider<RestApi> restApiProvider;

  private final Provider<ProfileProvider> profileProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<IApiTokenResolverService> apiTokenResolverProvider;

  private CustomersRepositoryImpl_Factory(Provider<RestApi> restApiProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<IApiTokenResolverService> apiTokenResolverProvider) {
    this.restApiProvider = restApiProvider;
    this.profileProvider = profileProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.apiTokenResolverProvider = apiTokenResolverProvider;
  }

  /**
   * Returns a new repository on every call. Because each provider is asked again, whether
   * dependencies are shared between repositories rests on their own bindings.
   */
  @Override
  public CustomersRepositoryImpl get() {
    return newInstance(restApiProvider.get(), profileProvider.get(), sharedPrefWrapperProvider.get(), apiTokenResolverProvider.get());
  }

  public static CustomersRepositoryImpl_Factory create(Provider<RestApi> restApiProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<IApiTokenResolverService> apiTokenResolverProvider) {
    return new CustomersRepositoryImpl_Factory(restApiProvider, profileProvider, sharedPrefWrapperProvider, apiTokenResolverProvider);
  }

  /**
   * The argument order matches the CustomersRepositoryImpl constructor. All four types differ, so
   * a mixed-up order fails to compile rather than misbinding.
   */
  public static CustomersRepositoryImpl newInstance(RestApi restApi, ProfileProvider profileProvider,
      ISharedPrefWrapper sharedPrefWrapper, IApiTokenResolverService apiTokenResolver) {
    return new CustomersRepositoryImpl(restApi, profileProvider, sharedPrefWrapper, apiTokenResolver);
  }
}
