/*
 * Builds AuthRepository objects for the dependency graph. Each get() call takes one value from
 * each of three providers (REST API, device repository, shared-preferences wrapper) and passes
 * them to newInstance, which calls the constructor. The static create method only wraps the
 * providers in a factory. newInstance builds the object directly from ready values, without any
 * providers.
 */
package io.evsavan.zalravio.start.data;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.RestApi;
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<RestApi> restApiProvider;

  private final Provider<IDeviceRepository> deviceRepositoryProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  public AuthRepository_Factory(Provider<RestApi> restApiProvider,
      Provider<IDeviceRepository> deviceRepositoryProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    this.restApiProvider = restApiProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public AuthRepository get() {
    // Java evaluates the arguments left to right, so the providers are asked in constructor order.
    // Whether each value is shared or new on every call depends on that provider's own scoping.
    return newInstance(restApiProvider.get(), deviceRepositoryProvider.get(), sharedPrefsProvider.get());
  }

  public static AuthRepository_Factory create(Provider<RestApi> restApiProvider,
      Provider<IDeviceRepository> deviceRepositoryProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    return new AuthRepository_Factory(restApiProvider, deviceRepositoryProvider, sharedPrefsProvider);
  }

  public static AuthRepository newInstance(RestApi restApi, IDeviceRepository deviceRepository,
      ISharedPrefWrapper sharedPrefs) {
    return new AuthRepository(restApi, deviceRepository, sharedPrefs);
  }
}
