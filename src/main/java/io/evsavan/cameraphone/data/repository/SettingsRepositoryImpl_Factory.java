/*
 * Builds SettingsRepositoryImpl from a LocalStorageDataSource. create stores the provider, and get
 * resolves it and forwards it to newInstance, which constructs the repository.
 */
package io.evsavan.cameraphone.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsRepositoryImpl_Factory implements Factory<SettingsRepositoryImpl> {
  private final Provider<LocalStorageDataSource> localStorageDataSourceProvider;

  private SettingsRepositoryImpl_Factory(
      Provider<LocalStorageDataSource> localStorageDataSourceProvider) {
    this.localStorageDataSourceProvider = localStorageDataSourceProvider;
  }

  @Override
  public SettingsRepositoryImpl get() {
    // Every call constructs a new repository. Whether those repositories share one
    // LocalStorageDataSource depends on the provider given to create.
    return newInstance(localStorageDataSourceProvider.get());
  }

  public static SettingsRepositoryImpl_Factory create(
      Provider<LocalStorageDataSource> localStorageDataSourceProvider) {
    return new SettingsRepositoryImpl_Factory(localStorageDataSourceProvider);
  }

  public static SettingsRepositoryImpl newInstance(LocalStorageDataSource localStorageDataSource) {
    return new SettingsRepositoryImpl(localStorageDataSource);
  }
}
