/*
 * Builds CameraSettingsViewModel instances for Dagger from three dependencies: a camera-management
 * repository, a remote-device-info repository and a resource manager. The factory keeps one
 * provider for each. Every get() resolves all three in constructor order and passes them to the
 * static newInstance, which calls the view model's constructor. The static create() assembles a
 * factory from the three providers.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.res.IResourceManager;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;
import io.evsavan.zalravio.nagibstream.domain.repository.IRemoteDeviceInfoRepository;

import javax.inject.Provider;

public final class CameraSettingsViewModel_Factory implements Factory<CameraSettingsViewModel> {
  /**
   * This field and the two below hold providers rather than values. Each get() therefore fetches
   * fresh results, and whether those are shared instances depends on each binding's scope.
   */
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<IRemoteDeviceInfoRepository> remoteDeviceInfoRepositoryProvider;

  /**
   * The resource manager is the only dependency this factory adds beyond the two repositories used
   * by the other camera view models.
   */
  private final Provider<IResourceManager> resourceManagerProvider;

  public CameraSettingsViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IRemoteDeviceInfoRepository> remoteDeviceInfoRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.remoteDeviceInfoRepositoryProvider = remoteDeviceInfoRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public CameraSettingsViewModel get() {
    // The providers are queried left to right: camera management, then remote device info, then
    // resource manager. An exception from an earlier provider stops the later ones from being
    // asked. The argument order matches newInstance's parameters exactly.
    return newInstance(cameraManagementRepositoryProvider.get(), remoteDeviceInfoRepositoryProvider.get(), resourceManagerProvider.get());
  }

  public static CameraSettingsViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IRemoteDeviceInfoRepository> remoteDeviceInfoRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    return new CameraSettingsViewModel_Factory(cameraManagementRepositoryProvider, remoteDeviceInfoRepositoryProvider, resourceManagerProvider);
  }

  /**
   * Static, so a caller holding all three dependencies can build the view model directly without
   * providers or a factory.
   */
  public static CameraSettingsViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository,
      IRemoteDeviceInfoRepository remoteDeviceInfoRepository, IResourceManager resourceManager) {
    return new CameraSettingsViewModel(cameraManagementRepository, remoteDeviceInfoRepository, resourceManager);
  }
}
