/*
 * Builds GetDashboardDataFlowUseCase for Dagger from three providers: a camera management
 * repository, a locations repository and a resource manager. The constructor only keeps the
 * providers, and create is a static shortcut to that constructor. get resolves all three providers
 * on every call and hands them to newInstance. As a result, the use case can be made either
 * through the factory or by calling newInstance with dependencies already in hand.
 */
package io.evsavan.zalravio.dashboard.domain;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.res.IResourceManager;
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class GetDashboardDataFlowUseCase_Factory implements Factory<GetDashboardDataFlowUseCase> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  /**
   * Holds an ILocationsRepository although its name speaks of camera groups; the resolved value
   * becomes the use case's second constructor argument.
   */
  private final Provider<ILocationsRepository> cameraGroupsRepositoryProvider;

  private final Provider<IResourceManager> resourceManagerProvider;

  public GetDashboardDataFlowUseCase_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public GetDashboardDataFlowUseCase get() {
    // Providers are resolved left to right in constructor parameter order: camera management,
    // locations, resource manager. If one throws, the later ones are not resolved and no use case
    // is built.
    return newInstance(cameraManagementRepositoryProvider.get(), cameraGroupsRepositoryProvider.get(), resourceManagerProvider.get());
  }

  public static GetDashboardDataFlowUseCase_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    return new GetDashboardDataFlowUseCase_Factory(cameraManagementRepositoryProvider, cameraGroupsRepositoryProvider, resourceManagerProvider);
  }

  /**
   * Unlike get, this takes resolved dependencies, so callers outside Dagger can supply their own
   * instances; the argument order must stay aligned with the use case constructor.
   */
  public static GetDashboardDataFlowUseCase newInstance(
      ICameraManagementRepository cameraManagementRepository,
      ILocationsRepository cameraGroupsRepository, IResourceManager resourceManager) {
    return new GetDashboardDataFlowUseCase(cameraManagementRepository, cameraGroupsRepository, resourceManager);
  }
}
