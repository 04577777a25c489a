package io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel;

import dagger.internal.Provider;
import io.evsavan.zalravio.accessManagement.domain.facade.AccessManagementFacade;
import io.evsavan.zalravio.application.utils.network.IHostFactory;
import io.evsavan.zalravio.application.utils.res.ResourceManager;

public final class AccessManagementViewModel_Factory {
  private final Provider<AccessManagementFacade> accessManagementFacadeProvider;

  private final Provider<IHostFactory> hostFactoryProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private AccessManagementViewModel_Factory(Provider<AccessManagementFacade> accessManagementFacadeProvider, Provider<IHostFactory> hostFactoryProvider, Provider<ResourceManager> resourceManagerProvider) {
    this.accessManagementFacadeProvider = accessManagementFacadeProvider;
    this.hostFactoryProvider = hostFactoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public AccessManagementViewModel get(String cameraId) {
    return newInstance(accessManagementFacadeProvider.get(), hostFactoryProvider.get(), resourceManagerProvider.get(), cameraId);
  }

  public static AccessManagementViewModel_Factory create(Provider<AccessManagementFacade> accessManagementFacadeProvider, Provider<IHostFactory> hostFactoryProvider, Provider<ResourceManager> resourceManagerProvider) {
    return new AccessManagementViewModel_Factory(accessManagementFacadeProvider, hostFactoryProvider, resourceManagerProvider);
  }

  public static AccessManagementViewModel newInstance(AccessManagementFacade accessManagementFacade, IHostFactory hostFactory, ResourceManager resourceManager, String cameraId) {
    return new AccessManagementViewModel(accessManagementFacade, hostFactory, resourceManager, cameraId);
  }
}
