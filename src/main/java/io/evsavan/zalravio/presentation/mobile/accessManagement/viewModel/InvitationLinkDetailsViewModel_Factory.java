package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import dagger.internal.Provider;
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade;
import io.evsavan.zalravio.application.utils.network.IHostFactory;
import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;
import java.util.List;

public final class InvitationLinkDetailsViewModel_Factory {
  private final Provider<AccessManagementFacade> accessManagementFacadeProvider;

  private final Provider<IHostFactory> hostFactoryProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<CameraFacade> cameraFacadeProvider;

  private InvitationLinkDetailsViewModel_Factory(Provider<AccessManagementFacade> accessManagementFacadeProvider, Provider<IHostFactory> hostFactoryProvider, Provider<ResourceManager> resourceManagerProvider, Provider<CameraFacade> cameraFacadeProvider) {
    this.accessManagementFacadeProvider = accessManagementFacadeProvider;
    this.hostFactoryProvider = hostFactoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.cameraFacadeProvider = cameraFacadeProvider;
  }

  public InvitationLinkDetailsViewModel get(String inviteId, List<String> cameraIds) {
    return newInstance(accessManagementFacadeProvider.get(), hostFactoryProvider.get(), resourceManagerProvider.get(), cameraFacadeProvider.get(), inviteId, cameraIds);
  }

  public static InvitationLinkDetailsViewModel_Factory create(Provider<AccessManagementFacade> accessManagementFacadeProvider, Provider<IHostFactory> hostFactoryProvider, Provider<ResourceManager> resourceManagerProvider, Provider<CameraFacade> cameraFacadeProvider) {
    return new InvitationLinkDetailsViewModel_Factory(accessManagementFacadeProvider, hostFactoryProvider, resourceManagerProvider, cameraFacadeProvider);
  }

  public static InvitationLinkDetailsViewModel newInstance(AccessManagementFacade accessManagementFacade, IHostFactory hostFactory, ResourceManager resourceManager, CameraFacade cameraFacade, String inviteId, List<String> cameraIds) {
    return new InvitationLinkDetailsViewModel(accessManagementFacade, hostFactory, resourceManager, cameraFacade, inviteId, cameraIds);
  }
}
