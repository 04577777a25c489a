/*
 * Injects the same two dependencies as the SettingsCameraFragment injector, a camera management
 * repository and a settings factory, but into a SettingsMonitorFragment. The stored providers are
 * asked for one value each per injectMembers call, and the values go to public static setters that
 * write the fragment's fields directly.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraOptions;

import dagger.MembersInjector;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory;

import javax.inject.Provider;

public final class SettingsMonitorFragment_MembersInjector implements MembersInjector<SettingsMonitorFragment> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<ISettingsFactory> settingsFactoryProvider;

  public SettingsMonitorFragment_MembersInjector(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISettingsFactory> settingsFactoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.settingsFactoryProvider = settingsFactoryProvider;
  }

  public static MembersInjector<SettingsMonitorFragment> create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISettingsFactory> settingsFactoryProvider) {
    return new SettingsMonitorFragment_MembersInjector(cameraManagementRepositoryProvider, settingsFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsMonitorFragment instance) {
    // Requests and assigns the repository first and the settings factory second, one get() per
    // provider on every injection.
    injectCameraManagementRepository(instance, cameraManagementRepositoryProvider.get());
    injectSettingsFactory(instance, settingsFactoryProvider.get());
  }

  public static void injectCameraManagementRepository(SettingsMonitorFragment instance,
      ICameraManagementRepository cameraManagementRepository) {
    // Writes the field without checking for null, so a provider that yields null leaves
    // cameraManagementRepository null.
    instance.cameraManagementRepository = cameraManagementRepository;
  }

  public static void injectSettingsFactory(SettingsMonitorFragment instance,
      ISettingsFactory settingsFactory) {
    // Direct write, so settingsFactory must be reachable from this package.
    instance.settingsFactory = settingsFactory;
  }
}
