/*
 * Builds the BatteryStatusRepository binding on top of a BatteryStatusApi. get() resolves the API
 * from its provider and passes it to RepositoriesModule.provideBatteryStatusRepository via the
 * static helper, which refuses a null result.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.battery.BatteryStatusApi;
import io.evsavan.videos.data.api.battery.BatteryStatusRepository;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideBatteryStatusRepositoryFactory implements Factory<BatteryStatusRepository> {
  private final RepositoriesModule module;

  private final Provider<BatteryStatusApi> batteryStatusApiProvider;

  public RepositoriesModule_ProvideBatteryStatusRepositoryFactory(RepositoriesModule module,
      Provider<BatteryStatusApi> batteryStatusApiProvider) {
    this.module = module;
    this.batteryStatusApiProvider = batteryStatusApiProvider;
  }

  @Override
  public BatteryStatusRepository get() {
    return provideBatteryStatusRepository(module, batteryStatusApiProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, letting the module and API provider be wired
   * together without calling the constructor directly.
   */
  public static RepositoriesModule_ProvideBatteryStatusRepositoryFactory create(
      RepositoriesModule module, Provider<BatteryStatusApi> batteryStatusApiProvider) {
    return new RepositoriesModule_ProvideBatteryStatusRepositoryFactory(module, batteryStatusApiProvider);
  }

  public static BatteryStatusRepository provideBatteryStatusRepository(RepositoriesModule instance,
      BatteryStatusApi batteryStatusApi) {
    // Throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(instance.provideBatteryStatusRepository(batteryStatusApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
