/*
 * Builds a LocalCameraPlayerContainerViewModel from a camera management repository and a device
 * info manager, each obtained through its own Provider. get() resolves both providers, camera
 * repository first, and passes them to newInstance. newInstance calls the constructor in that same
 * argument order. create wraps the two providers in a new factory.
 */
package io.evsavan.zalravio.nagibstream.presentation.localCameraPlayerContainer;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.hardware.IDeviceInfoManager;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class LocalCameraPlayerContainerViewModel_Factory implements Factory<LocalCameraPlayerContainerViewModel> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<IDeviceInfoManager> deviceInfoManagerProvider;

  public LocalCameraPlayerContainerViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IDeviceInfoManager> deviceInfoManagerProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.deviceInfoManagerProvider = deviceInfoManagerProvider;
  }

  @Override
  public LocalCameraPlayerContainerViewModel get() {
    // Each call resolves both providers anew and constructs a new ViewModel, so nothing is cached
    // here.
    return newInstance(cameraManagementRepositoryProvider.get(), deviceInfoManagerProvider.get());
  }

  public static LocalCameraPlayerContainerViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IDeviceInfoManager> deviceInfoManagerProvider) {
    return new LocalCameraPlayerContainerViewModel_Factory(cameraManagementRepositoryProvider, deviceInfoManagerProvider);
  }

  /**
   * Lets callers pass both dependencies directly, without providers.
   */
  public static LocalCameraPlayerContainerViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository, IDeviceInfoManager deviceInfoManager) {
    return new LocalCameraPlayerContainerViewModel(cameraManagementRepository, deviceInfoManager);
  }
}
