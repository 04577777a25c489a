/*
 * Supplies GetRoomListFlowUseCase objects for Dagger, using an ILocationsRepository provider and
 * an IResourceManager provider. The constructor and create() store both providers. get() resolves
 * them in that order and newInstance builds a new use case from them.
 */
package io.evsavan.zalravio.cameraGroups.domain;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.res.IResourceManager;

import javax.inject.Provider;

public final class GetRoomListFlowUseCase_Factory implements Factory<GetRoomListFlowUseCase> {
  private final Provider<ILocationsRepository> cameraGroupsRepositoryProvider;

  /**
   * Resolved second in get() and passed as the use case's second constructor argument.
   */
  private final Provider<IResourceManager> resourceManagerProvider;

  public GetRoomListFlowUseCase_Factory(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public GetRoomListFlowUseCase get() {
    // Each call resolves both providers again, so any sharing of the repository or resource
    // manager depends on how those providers are bound.
    return newInstance(cameraGroupsRepositoryProvider.get(), resourceManagerProvider.get());
  }

  public static GetRoomListFlowUseCase_Factory create(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    return new GetRoomListFlowUseCase_Factory(cameraGroupsRepositoryProvider, resourceManagerProvider);
  }

  /**
   * Constructs the use case directly from given dependencies, with no provider involved.
   */
  public static GetRoomListFlowUseCase newInstance(
      ILocationsRepository cameraGroupsRepository, IResourceManager resourceManager) {
    return new GetRoomListFlowUseCase(cameraGroupsRepository, resourceManager);
  }
}
