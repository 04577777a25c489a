/*
 * Builds a RegisterDeviceAsCameraPhoneUseCase from a CameraPhoneDevicesRepository and a
 * DeviceRepository, each resolved through its own provider. get() resolves the camera-phone
 * repository first and the device repository second, then passes both to the module's
 * provideRegisterDeviceAsCameraPhoneUseCase through the static helper, which throws instead of
 * returning null. Construction stores references only, and each get() resolves both dependencies
 * again.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesRepository;
import io.evsavan.videos.domain.repositories.DeviceRepository;
import io.evsavan.videos.domain.usecases.RegisterDeviceAsCameraPhoneUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvideRegisterDeviceAsCameraPhoneUseCaseFactory implements Factory<RegisterDeviceAsCameraPhoneUseCase> {
  private final UseCasesModule module;

  private final Provider<CameraPhoneDevicesRepository> cameraPhoneDevicesRepositoryProvider;

  /**
   * Despite the field's plural name, this holds a provider of DeviceRepository, which is the type
   * the module receives.
   */
  private final Provider<DeviceRepository> devicesRepositoryProvider;

  public UseCasesModule_ProvideRegisterDeviceAsCameraPhoneUseCaseFactory(UseCasesModule module, Provider<CameraPhoneDevicesRepository> cameraPhoneDevicesRepositoryProvider, Provider<DeviceRepository> devicesRepositoryProvider) {
    this.module = module;
    this.cameraPhoneDevicesRepositoryProvider = cameraPhoneDevicesRepositoryProvider;
    this.devicesRepositoryProvider = devicesRepositoryProvider;
  }

  @Override
  public RegisterDeviceAsCameraPhoneUseCase get() {
    // The providers are evaluated left to right, so if the camera-phone repository fails to
    // resolve, the device repository is never requested.
    return provideRegisterDeviceAsCameraPhoneUseCase(module, cameraPhoneDevicesRepositoryProvider.get(), devicesRepositoryProvider.get());
  }

  public static UseCasesModule_ProvideRegisterDeviceAsCameraPhoneUseCaseFactory create(UseCasesModule module, Provider<CameraPhoneDevicesRepository> cameraPhoneDevicesRepositoryProvider, Provider<DeviceRepository> devicesRepositoryProvider) {
    // Does the same as the constructor, with the arguments stored in the same order.
    return new UseCasesModule_ProvideRegisterDeviceAsCameraPhoneUseCaseFactory(module, cameraPhoneDevicesRepositoryProvider, devicesRepositoryProvider);
  }

  public static RegisterDeviceAsCameraPhoneUseCase provideRegisterDeviceAsCameraPhoneUseCase(UseCasesModule instance, CameraPhoneDevicesRepository cameraPhoneDevicesRepository, DeviceRepository devicesRepository) {
    // The order matches the module method, camera-phone repository then device repository, and a
    // null return throws here.
    return Preconditions.checkNotNull(instance.provideRegisterDeviceAsCameraPhoneUseCase(cameraPhoneDevicesRepository, devicesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
