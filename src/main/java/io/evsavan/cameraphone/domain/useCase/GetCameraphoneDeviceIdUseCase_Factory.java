/*
 * Builds GetCameraphoneDeviceIdUseCase, whose single dependency is local storage: create captures
 * that provider, and each get() resolves it and passes the result to newInstance.
 */
package io.evsavan.cameraphone.domain.useCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.cameraphone.data.repository.LocalStorageDataSource;

public final class GetCameraphoneDeviceIdUseCase_Factory implements Factory<GetCameraphoneDeviceIdUseCase> {
  private final Provider<LocalStorageDataSource> localStorageDataSourceProvider;

  private GetCameraphoneDeviceIdUseCase_Factory(
      Provider<LocalStorageDataSource> localStorageDataSourceProvider) {
    this.localStorageDataSourceProvider = localStorageDataSourceProvider;
  }

  @Override
  public GetCameraphoneDeviceIdUseCase get() {
    // The provider is queried on every call, so each use case receives whatever storage instance
    // the provider yields at that moment.
    return newInstance(localStorageDataSourceProvider.get());
  }

  public static GetCameraphoneDeviceIdUseCase_Factory create(
      Provider<LocalStorageDataSource> localStorageDataSourceProvider) {
    return new GetCameraphoneDeviceIdUseCase_Factory(localStorageDataSourceProvider);
  }

  public static GetCameraphoneDeviceIdUseCase newInstance(
      LocalStorageDataSource localStorageDataSource) {
    return new GetCameraphoneDeviceIdUseCase(localStorageDataSource);
  }
}
