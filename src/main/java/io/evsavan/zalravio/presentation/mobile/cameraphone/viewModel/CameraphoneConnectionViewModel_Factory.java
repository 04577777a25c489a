/*
 * Builds CameraphoneConnectionViewModel instances that need an injected CameraphoneController plus
 * a CameraRegistrationQR known only at run time. The controller is read from the stored provider
 * on each get call, while the QR data comes from the caller. The Factory_Impl wrapper uses this
 * class to serve the view model's Factory interface.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import dagger.internal.Provider;

import io.evsavan.cameraphone.data.models.CameraRegistrationQR;
import io.evsavan.cameraphone.domain.CameraphoneController;

public final class CameraphoneConnectionViewModel_Factory {
  private final Provider<CameraphoneController> cameraphoneControllerProvider;

  private CameraphoneConnectionViewModel_Factory(
      Provider<CameraphoneController> cameraphoneControllerProvider) {
    this.cameraphoneControllerProvider = cameraphoneControllerProvider;
  }

  /**
   * Takes the QR data as an argument, so this class does not implement Dagger's no-argument
   * Factory; each call yields a new view model.
   */
  public CameraphoneConnectionViewModel get(CameraRegistrationQR qrData) {
    return newInstance(cameraphoneControllerProvider.get(), qrData);
  }

  public static CameraphoneConnectionViewModel_Factory create(
      Provider<CameraphoneController> cameraphoneControllerProvider) {
    return new CameraphoneConnectionViewModel_Factory(cameraphoneControllerProvider);
  }

  /**
   * Lets code build the view model directly with a controller it already holds, skipping the
   * provider.
   */
  public static CameraphoneConnectionViewModel newInstance(
      CameraphoneController cameraphoneController, CameraRegistrationQR qrData) {
    return new CameraphoneConnectionViewModel(cameraphoneController, qrData);
  }
}
