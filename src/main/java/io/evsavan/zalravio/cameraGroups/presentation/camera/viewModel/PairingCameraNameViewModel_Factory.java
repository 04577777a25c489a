/*
 * Creates PairingCameraNameViewModel instances from a camera id given at run time, plus a camera
 * management repository taken from a Dagger provider. get fetches the repository from the provider
 * on each call and hands both values to newInstance, which is the only constructor call here.
 * PairingCameraNameViewModel_Factory_Impl exposes this through the view model's Factory interface.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class PairingCameraNameViewModel_Factory {
  private final Provider<ICameraManagementRepository> cameraManagementRepoProvider;

  public PairingCameraNameViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepoProvider) {
    this.cameraManagementRepoProvider = cameraManagementRepoProvider;
  }

  public PairingCameraNameViewModel get(String cameraId) {
    return newInstance(cameraManagementRepoProvider.get(), cameraId);
  }

  public static PairingCameraNameViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepoProvider) {
    return new PairingCameraNameViewModel_Factory(cameraManagementRepoProvider);
  }

  public static PairingCameraNameViewModel newInstance(
      ICameraManagementRepository cameraManagementRepo, String cameraId) {
    return new PairingCameraNameViewModel(cameraManagementRepo, cameraId);
  }
}
