/*
 * Builds GetRoomFlowUseCase objects for Dagger from one ILocationsRepository provider. get()
 * resolves it and newInstance wraps it in a new use case each time.
 */
package io.evsavan.zalravio.cameraGroups.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRoomFlowUseCase_Factory implements Factory<GetRoomFlowUseCase> {
  private final Provider<ILocationsRepository> cameraGroupsRepositoryProvider;

  public GetRoomFlowUseCase_Factory(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider) {
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
  }

  @Override
  public GetRoomFlowUseCase get() {
    // The repository comes from the provider on every call; the factory stores only the provider.
    return newInstance(cameraGroupsRepositoryProvider.get());
  }

  public static GetRoomFlowUseCase_Factory create(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider) {
    return new GetRoomFlowUseCase_Factory(cameraGroupsRepositoryProvider);
  }

  public static GetRoomFlowUseCase newInstance(
      ILocationsRepository cameraGroupsRepository) {
    return new GetRoomFlowUseCase(cameraGroupsRepository);
  }
}
