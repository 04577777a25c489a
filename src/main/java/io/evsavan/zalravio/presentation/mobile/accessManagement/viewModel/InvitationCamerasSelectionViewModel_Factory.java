/*
 * Builds InvitationCamerasSelectionViewModel from a CameraFacade supplied by Dagger and a list of
 * camera ids supplied by the caller. get takes that runtime argument, so this class implements no
 * Factory interface. The _Impl class adapts it to the view model's own Factory.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;

import java.util.List;

import javax.inject.Provider;

public final class InvitationCamerasSelectionViewModel_Factory {
  private final Provider<CameraFacade> cameraFacadeProvider;

  public InvitationCamerasSelectionViewModel_Factory(
      Provider<CameraFacade> cameraFacadeProvider) {
    this.cameraFacadeProvider = cameraFacadeProvider;
  }

  public InvitationCamerasSelectionViewModel get(List<String> availableCameraIds) {
    // CameraFacade is resolved on each call, while availableCameraIds is forwarded as given.
    return newInstance(cameraFacadeProvider.get(), availableCameraIds);
  }

  public static InvitationCamerasSelectionViewModel_Factory create(
      Provider<CameraFacade> cameraFacadeProvider) {
    return new InvitationCamerasSelectionViewModel_Factory(cameraFacadeProvider);
  }

  public static InvitationCamerasSelectionViewModel newInstance(CameraFacade cameraFacade,
      List<String> availableCameraIds) {
    return new InvitationCamerasSelectionViewModel(cameraFacade, availableCameraIds);
  }
}
