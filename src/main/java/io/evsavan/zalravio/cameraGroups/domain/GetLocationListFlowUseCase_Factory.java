/*
 * Creates GetLocationListFlowUseCase objects for Dagger from an ILocationsRepository provider and
 * an IResourceManager provider. get() resolves both in declaration order and newInstance passes
 * them to the use case constructor. A fresh use case is returned on every get() call.
 */
package io.evsavan.zalravio.cameraGroups.domain;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.res.IResourceManager;

import javax.inject.Provider;

public final class GetLocationListFlowUseCase_Factory implements Factory<GetLocationListFlowUseCase> {
  private final Provider<ILocationsRepository> cameraGroupsRepositoryProvider;

  /**
   * Second dependency, resolved after the repository and passed as the constructor's second
   * argument.
   */
  private final Provider<IResourceManager> resourceManagerProvider;

  public GetLocationListFlowUseCase_Factory(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public GetLocationListFlowUseCase get() {
    // Both providers are read at call time rather than when the factory is built, so the factory
    // holds no instances of its own.
    return newInstance(cameraGroupsRepositoryProvider.get(), resourceManagerProvider.get());
  }

  public static GetLocationListFlowUseCase_Factory create(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    return new GetLocationListFlowUseCase_Factory(cameraGroupsRepositoryProvider, resourceManagerProvider);
  }

  /**
   * Direct construction path, taking the repository first and the resource manager second.
   */
  public static GetLocationListFlowUseCase newInstance(
      ILocationsRepository cameraGroupsRepository, IResourceManager resourceManager) {
    return new GetLocationListFlowUseCase(cameraGroupsRepository, resourceManager);
  }
}
