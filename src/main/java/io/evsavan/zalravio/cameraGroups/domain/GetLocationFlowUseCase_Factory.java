/*
 * Produces GetLocationFlowUseCase objects for Dagger from one ILocationsRepository provider. get()
 * resolves the repository and newInstance wraps it in a new use case on every call.
 */
package io.evsavan.zalravio.cameraGroups.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLocationFlowUseCase_Factory implements Factory<GetLocationFlowUseCase> {
  private final Provider<ILocationsRepository> cameraGroupsRepositoryProvider;

  public GetLocationFlowUseCase_Factory(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider) {
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
  }

  @Override
  public GetLocationFlowUseCase get() {
    // The provider is consulted once per call, so the factory itself caches nothing.
    return newInstance(cameraGroupsRepositoryProvider.get());
  }

  public static GetLocationFlowUseCase_Factory create(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider) {
    return new GetLocationFlowUseCase_Factory(cameraGroupsRepositoryProvider);
  }

  public static GetLocationFlowUseCase newInstance(
      ILocationsRepository cameraGroupsRepository) {
    return new GetLocationFlowUseCase(cameraGroupsRepository);
  }
}
