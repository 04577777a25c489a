/*
 * Builds AboutCameraViewModel instances for Dagger from two dependencies, a camera-management
 * repository and a remote-device-info repository. An instance holds one provider for each. Every
 * get() resolves both providers and hands the results to the static newInstance, which calls the
 * view model's constructor. The static create() builds the factory itself from the two providers.
 */
package io.evsavan.zalravio.nagibstream.presentation.aboutCamera;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;
import io.evsavan.zalravio.nagibstream.domain.repository.IRemoteDeviceInfoRepository;

import javax.inject.Provider;

public final class AboutCameraViewModel_Factory implements Factory<AboutCameraViewModel> {
  /**
   * The provider is kept instead of a resolved repository, so each get() asks it again. Whether
   * that returns a fresh or a shared repository depends on how the binding is scoped.
   */
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<IRemoteDeviceInfoRepository> remoteDeviceInfoRepositoryProvider;

  public AboutCameraViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IRemoteDeviceInfoRepository> remoteDeviceInfoRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.remoteDeviceInfoRepositoryProvider = remoteDeviceInfoRepositoryProvider;
  }

  @Override
  public AboutCameraViewModel get() {
    // The providers are resolved left to right: camera management first, then remote device info.
    // If the first provider throws, the second is never asked.
    return newInstance(cameraManagementRepositoryProvider.get(), remoteDeviceInfoRepositoryProvider.get());
  }

  public static AboutCameraViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IRemoteDeviceInfoRepository> remoteDeviceInfoRepositoryProvider) {
    return new AboutCameraViewModel_Factory(cameraManagementRepositoryProvider, remoteDeviceInfoRepositoryProvider);
  }

  /**
   * Because this is static, code that already holds both repositories can build the view model
   * without creating a factory.
   */
  public static AboutCameraViewModel newInstance(ICameraManagementRepository cameraManagementRepository,
      IRemoteDeviceInfoRepository remoteDeviceInfoRepository) {
    return new AboutCameraViewModel(cameraManagementRepository, remoteDeviceInfoRepository);
  }
}
