/*
 * Builds DeviceInfoRepository objects from a RestApi and an IHostFactory obtained from Dagger
 * providers. get resolves both providers each time and passes them through newInstance. Callers
 * that already hold the two dependencies can use newInstance directly and skip the providers.
 */
package io.evsavan.zalravio.appcomponent.data.repository;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.RestApi;
import io.evsavan.zalravio.application.utils.network.IHostFactory;

import javax.inject.Provider;

public final class DeviceInfoRepository_Factory implements Factory<DeviceInfoRepository> {
  private final Provider<RestApi> restApiProvider;

  private final Provider<IHostFactory> hostFactoryProvider;

  public DeviceInfoRepository_Factory(Provider<RestApi> restApiProvider,
      Provider<IHostFactory> hostFactoryProvider) {
    this.restApiProvider = restApiProvider;
    this.hostFactoryProvider = hostFactoryProvider;
  }

  @Override
  public DeviceInfoRepository get() {
    // The RestApi provider is queried before the host factory provider, because Java evaluates the
    // arguments left to right.
    return newInstance(restApiProvider.get(), hostFactoryProvider.get());
  }

  public static DeviceInfoRepository_Factory create(Provider<RestApi> restApiProvider,
      Provider<IHostFactory> hostFactoryProvider) {
    return new DeviceInfoRepository_Factory(restApiProvider, hostFactoryProvider);
  }

  public static DeviceInfoRepository newInstance(RestApi restApi, IHostFactory hostFactory) {
    return new DeviceInfoRepository(restApi, hostFactory);
  }
}
