package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import dagger.internal.Provider;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;
import java.util.List;

public final class InvitationCamerasListViewModel_Factory {
  private final Provider<CameraFacade> cameraFacadeProvider;

  private InvitationCamerasListViewModel_Factory(Provider<CameraFacade> cameraFacadeProvider) {
    this.cameraFacadeProvider = cameraFacadeProvider;
  }

  public InvitationCamerasListViewModel get(List<String> availableCameraIds) {
    return newInstance(cameraFacadeProvider.get(), availableCameraIds);
  }

  public static InvitationCamerasListViewModel_Factory create(Provider<CameraFacade> cameraFacadeProvider) {
    return new InvitationCamerasListViewModel_Factory(cameraFacadeProvider);
  }

  public static InvitationCamerasListViewModel newInstance(CameraFacade cameraFacade, List<String> availableCameraIds) {
    return new InvitationCamerasListViewModel(cameraFacade, availableCameraIds);
  }
}
