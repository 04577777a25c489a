/*
 * Creates GetDashboardCameraListFlowUseCase objects for Dagger from three dependencies: a camera
 * management repository, a camera groups repository and a resource manager. The providers are
 * stored at construction. get resolves all three and passes them to newInstance, which calls the
 * use case constructor, so each get returns a new use case rather than a shared one.
 */
package io.evsavan.zalravio.dashboard.domain;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.res.IResourceManager;
import io.evsavan.zalravio.cameraGroups.domain.ICameraGroupsRepository;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class GetDashboardCameraListFlowUseCase_Factory implements Factory<GetDashboardCameraListFlowUseCase> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<ICameraGroupsRepository> cameraGroupsRepositoryProvider;

  private final Provider<IResourceManager> resourceManagerProvider;

  public GetDashboardCameraListFlowUseCase_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ICameraGroupsRepository> cameraGroupsRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public GetDashboardCameraListFlowUseCase get() {
    // The providers are called in constructor-argument order on every call, and any exception from
    // one of them stops creation.
    return newInstance(cameraManagementRepositoryProvider.get(), cameraGroupsRepositoryProvider.get(), resourceManagerProvider.get());
  }

  public static GetDashboardCameraListFlowUseCase_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ICameraGroupsRepository> cameraGroupsRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    // This is a static shorthand for the constructor and takes the providers in the same order.
    return new GetDashboardCameraListFlowUseCase_Factory(cameraManagementRepositoryProvider, cameraGroupsRepositoryProvider, resourceManagerProvider);
  }

  public static GetDashboardCameraListFlowUseCase newInstance(
      ICameraManagementRepository cameraManagementRepository,
      ICameraGroupsRepository cameraGroupsRepository, IResourceManager resourceManager) {
    // This is a direct construction path, usable when the three dependencies are already resolved.
    return new GetDashboardCameraListFlowUseCase(cameraManagementRepository, cameraGroupsRepository, resourceManager);
  }
}
