/*
 * Builds PairingCameraNameViewModel instances from a camera id supplied at call time and a
 * CameraFacade taken from the stored provider.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel;

import dagger.internal.Provider;

import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;

public final class PairingCameraNameViewModel_Factory {
  private final Provider<CameraFacade> cameraFacadeProvider;

  private PairingCameraNameViewModel_Factory(Provider<CameraFacade> cameraFacadeProvider) {
    this.cameraFacadeProvider = cameraFacadeProvider;
  }

  public PairingCameraNameViewModel get(String cameraId) {
    // The facade is requested anew on each get. Two view models share one facade only if the
    // provider returns the same object.
    return newInstance(cameraFacadeProvider.get(), cameraId);
  }

  public static PairingCameraNameViewModel_Factory create(
      Provider<CameraFacade> cameraFacadeProvider) {
    return new PairingCameraNameViewModel_Factory(cameraFacadeProvider);
  }

  /**
   * Static path for callers that already hold a facade; it bypasses the provider.
   */
  public static PairingCameraNameViewModel newInstance(CameraFacade cameraFacade, String cameraId) {
    return new PairingCameraNameViewModel(cameraFacade, cameraId);
  }
}
