package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import dagger.internal.Provider;
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;
import io.evsavan.zalravio.cameras.domain.repository.CameraRepository;
import java.util.List;

public final class InvitationLinkCreationViewModel_Factory {
  private final Provider<AccessManagementFacade> accessManagementFacadeProvider;

  private final Provider<CameraFacade> cameraFacadeProvider;

  private final Provider<CameraRepository> cameraRepositoryProvider;

  private InvitationLinkCreationViewModel_Factory(Provider<AccessManagementFacade> accessManagementFacadeProvider, Provider<CameraFacade> cameraFacadeProvider, Provider<CameraRepository> cameraRepositoryProvider) {
    this.accessManagementFacadeProvider = accessManagementFacadeProvider;
    this.cameraFacadeProvider = cameraFacadeProvider;
    this.cameraRepositoryProvider = cameraRepositoryProvider;
  }

  public InvitationLinkCreationViewModel get(List<String> cameraIds) {
    return newInstance(accessManagementFacadeProvider.get(), cameraFacadeProvider.get(), cameraRepositoryProvider.get(), cameraIds);
  }

  public static InvitationLinkCreationViewModel_Factory create(Provider<AccessManagementFacade> accessManagementFacadeProvider, Provider<CameraFacade> cameraFacadeProvider, Provider<CameraRepository> cameraRepositoryProvider) {
    return new InvitationLinkCreationViewModel_Factory(accessManagementFacadeProvider, cameraFacadeProvider, cameraRepositoryProvider);
  }

  public static InvitationLinkCreationViewModel newInstance(AccessManagementFacade accessManagementFacade, CameraFacade cameraFacade, CameraRepository cameraRepository, List<String> cameraIds) {
    return new InvitationLinkCreationViewModel(accessManagementFacade, cameraFacade, cameraRepository, cameraIds);
  }
}
