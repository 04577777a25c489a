/*
 * Creates LocationDetailsViewModel instances from a location id supplied at run time, plus a
 * locations repository and two flow use cases taken from Dagger providers. get pulls one value
 * from each provider on every call and hands them, with the id, to newInstance, which is the only
 * constructor call in this class. LocationDetailsViewModel_Factory_Impl wraps this class so that
 * callers pass only the id.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.viewModel;

import io.evsavan.zalravio.cameraGroups.domain.GetLocationFlowUseCase;
import io.evsavan.zalravio.cameraGroups.domain.GetRoomListFlowUseCase;
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;

import javax.inject.Provider;

public final class LocationDetailsViewModel_Factory {
  private final Provider<ILocationsRepository> cameraGroupsRepositoryProvider;

  private final Provider<GetLocationFlowUseCase> getLocationUseCaseProvider;

  private final Provider<GetRoomListFlowUseCase> getRoomListFlowUseCaseProvider;

  public LocationDetailsViewModel_Factory(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<GetLocationFlowUseCase> getLocationUseCaseProvider,
      Provider<GetRoomListFlowUseCase> getRoomListFlowUseCaseProvider) {
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
    this.getLocationUseCaseProvider = getLocationUseCaseProvider;
    this.getRoomListFlowUseCaseProvider = getRoomListFlowUseCaseProvider;
  }

  /**
   * Provider values are fetched per call, so whether two view models share a repository or use
   * case depends on how those bindings are scoped. locationId is passed on without any check.
   */
  public LocationDetailsViewModel get(String locationId) {
    return newInstance(cameraGroupsRepositoryProvider.get(), getLocationUseCaseProvider.get(), getRoomListFlowUseCaseProvider.get(), locationId);
  }

  public static LocationDetailsViewModel_Factory create(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<GetLocationFlowUseCase> getLocationUseCaseProvider,
      Provider<GetRoomListFlowUseCase> getRoomListFlowUseCaseProvider) {
    return new LocationDetailsViewModel_Factory(cameraGroupsRepositoryProvider, getLocationUseCaseProvider, getRoomListFlowUseCaseProvider);
  }

  public static LocationDetailsViewModel newInstance(
      ILocationsRepository cameraGroupsRepository, GetLocationFlowUseCase getLocationUseCase,
      GetRoomListFlowUseCase getRoomListFlowUseCase, String locationId) {
    return new LocationDetailsViewModel(cameraGroupsRepository, getLocationUseCase, getRoomListFlowUseCase, locationId);
  }
}
