/*
 * Dagger factory for DevicePairRepositoryImpl. It holds providers for the two dependencies, and on
 * each get() it pulls both and calls the constructor. create builds the factory, and newInstance
 * is the direct constructor path that get() uses.
 */
package io.evsavan.videos.data.api.devicepairs;

import dagger.internal.Factory;

import io.evsavan.videos.data.Repository;

import javax.inject.Provider;

public final class DevicePairRepositoryImpl_Factory implements Factory<DevicePairRepositoryImpl> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<DevicePairsApi> devicePairsApiProvider;

  public DevicePairRepositoryImpl_Factory(Provider<Repository> repositoryProvider,
      Provider<DevicePairsApi> devicePairsApiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.devicePairsApiProvider = devicePairsApiProvider;
  }

  @Override
  public DevicePairRepositoryImpl get() {
    // Each call asks both providers again and builds a new DevicePairRepositoryImpl, and nothing
    // is cached here.
    return newInstance(repositoryProvider.get(), devicePairsApiProvider.get());
  }

  public static DevicePairRepositoryImpl_Factory create(Provider<Repository> repositoryProvider,
      Provider<DevicePairsApi> devicePairsApiProvider) {
    return new DevicePairRepositoryImpl_Factory(repositoryProvider, devicePairsApiProvider);
  }

  public static DevicePairRepositoryImpl newInstance(Repository repository,
      DevicePairsApi devicePairsApi) {
    return new DevicePairRepositoryImpl(repository, devicePairsApi);
  }
}
