/*
 * Fills two fields of a SettingsCameraFragment, the camera management repository and the settings
 * factory, from providers handed to the constructor or to create. injectMembers asks each provider
 * for a value in turn and passes it to the matching static setter. The setters are public, so they
 * can also be called one at a time with ready values.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraOptions;

import dagger.MembersInjector;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory;

import javax.inject.Provider;

public final class SettingsCameraFragment_MembersInjector implements MembersInjector<SettingsCameraFragment> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<ISettingsFactory> settingsFactoryProvider;

  public SettingsCameraFragment_MembersInjector(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISettingsFactory> settingsFactoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.settingsFactoryProvider = settingsFactoryProvider;
  }

  public static MembersInjector<SettingsCameraFragment> create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISettingsFactory> settingsFactoryProvider) {
    return new SettingsCameraFragment_MembersInjector(cameraManagementRepositoryProvider, settingsFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsCameraFragment instance) {
    // Sets the repository before the settings factory, so fragment code that needs both must run
    // after injectMembers returns.
    injectCameraManagementRepository(instance, cameraManagementRepositoryProvider.get());
    injectSettingsFactory(instance, settingsFactoryProvider.get());
  }

  public static void injectCameraManagementRepository(SettingsCameraFragment instance,
      ICameraManagementRepository cameraManagementRepository) {
    // Plain field assignment with no null check, so cameraManagementRepository must not be private
    // in SettingsCameraFragment.
    instance.cameraManagementRepository = cameraManagementRepository;
  }

  public static void injectSettingsFactory(SettingsCameraFragment instance,
      ISettingsFactory settingsFactory) {
    // Same direct write for settingsFactory, which therefore also needs package or wider
    // visibility.
    instance.settingsFactory = settingsFactory;
  }
}
