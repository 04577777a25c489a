/*
 * Supplies the DeviceRepository binding from Preferences. get() takes the Preferences from
 * sharedPreferenceModelProvider and passes them to RepositoriesModule.provideDeviceRepository
 * through the static helper, which rejects a null result.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.domain.repositories.DeviceRepository;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  private final RepositoriesModule module;

  private final Provider<Preferences> sharedPreferenceModelProvider;

  public RepositoriesModule_ProvideDeviceRepositoryFactory(RepositoriesModule module,
      Provider<Preferences> sharedPreferenceModelProvider) {
    this.module = module;
    this.sharedPreferenceModelProvider = sharedPreferenceModelProvider;
  }

  @Override
  public DeviceRepository get() {
    // Preferences are fetched on every call rather than held here, so this factory keeps no
    // Preferences of its own.
    return provideDeviceRepository(module, sharedPreferenceModelProvider.get());
  }

  public static RepositoriesModule_ProvideDeviceRepositoryFactory create(
      RepositoriesModule module, Provider<Preferences> sharedPreferenceModelProvider) {
    return new RepositoriesModule_ProvideDeviceRepositoryFactory(module, sharedPreferenceModelProvider);
  }

  public static DeviceRepository provideDeviceRepository(RepositoriesModule instance,
      Preferences sharedPreferenceModel) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideDeviceRepository(sharedPreferenceModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
