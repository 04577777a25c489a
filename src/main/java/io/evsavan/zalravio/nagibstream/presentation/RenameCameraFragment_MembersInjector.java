/*
 * Fills the cameraManagementRepository and settingsFactory fields of a RenameCameraFragment. The
 * constructor and the static create() store two providers. injectMembers draws one value from each
 * and passes it to the matching static setter, which writes the field directly. Unlike the other
 * fragment injectors in this package, it sets no analytics sender.
 */
package io.evsavan.zalravio.nagibstream.presentation;

import dagger.MembersInjector;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;
import io.evsavan.zalravio.settings.presentation.converter.ISettingsFactory;

import javax.inject.Provider;

public final class RenameCameraFragment_MembersInjector implements MembersInjector<RenameCameraFragment> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<ISettingsFactory> settingsFactoryProvider;

  public RenameCameraFragment_MembersInjector(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISettingsFactory> settingsFactoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.settingsFactoryProvider = settingsFactoryProvider;
  }

  public static MembersInjector<RenameCameraFragment> create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ISettingsFactory> settingsFactoryProvider) {
    return new RenameCameraFragment_MembersInjector(cameraManagementRepositoryProvider, settingsFactoryProvider);
  }

  @Override
  public void injectMembers(RenameCameraFragment instance) {
    // Sets the repository first, then the settings factory. Both providers are asked on every
    // call, so re-injection overwrites both fields.
    injectCameraManagementRepository(instance, cameraManagementRepositoryProvider.get());
    injectSettingsFactory(instance, settingsFactoryProvider.get());
  }

  /**
   * Can be used alone to set the repository with a ready value, bypassing the provider.
   */
  public static void injectCameraManagementRepository(RenameCameraFragment instance,
      ICameraManagementRepository cameraManagementRepository) {
    instance.cameraManagementRepository = cameraManagementRepository;
  }

  public static void injectSettingsFactory(RenameCameraFragment instance,
      ISettingsFactory settingsFactory) {
    instance.settingsFactory = settingsFactory;
  }
}
