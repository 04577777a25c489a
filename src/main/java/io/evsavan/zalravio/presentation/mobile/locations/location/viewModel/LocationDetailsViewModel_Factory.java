/*
 * Builds LocationDetailsViewModel instances for a location id given at call time. The view model
 * also gets a LocationsRepository, a GetLocationFlowUseCase and a GetRoomListFlowUseCase. create
 * stores three providers. Each get call reads all three and passes their values, followed by the
 * id, to newInstance, which runs the constructor.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

import dagger.internal.Provider;

import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;
import io.evsavan.zalravio.locations.domain.useCase.GetLocationFlowUseCase;
import io.evsavan.zalravio.locations.domain.useCase.GetRoomListFlowUseCase;

public final class LocationDetailsViewModel_Factory {
  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<GetLocationFlowUseCase> getLocationUseCaseProvider;

  private final Provider<GetRoomListFlowUseCase> getRoomListFlowUseCaseProvider;

  private LocationDetailsViewModel_Factory(
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<GetLocationFlowUseCase> getLocationUseCaseProvider,
      Provider<GetRoomListFlowUseCase> getRoomListFlowUseCaseProvider) {
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.getLocationUseCaseProvider = getLocationUseCaseProvider;
    this.getRoomListFlowUseCaseProvider = getRoomListFlowUseCaseProvider;
  }

  public LocationDetailsViewModel get(String locationId) {
    // All three providers are queried on every call. The id is always the last constructor
    // argument, after the repository and the two use cases, in that order.
    return newInstance(locationsRepositoryProvider.get(), getLocationUseCaseProvider.get(), getRoomListFlowUseCaseProvider.get(), locationId);
  }

  public static LocationDetailsViewModel_Factory create(
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<GetLocationFlowUseCase> getLocationUseCaseProvider,
      Provider<GetRoomListFlowUseCase> getRoomListFlowUseCaseProvider) {
    return new LocationDetailsViewModel_Factory(locationsRepositoryProvider, getLocationUseCaseProvider, getRoomListFlowUseCaseProvider);
  }

  /**
   * Static builder for callers that already hold all three dependencies. Its parameter order must
   * stay in step with the constructor, because get relies on it.
   */
  public static LocationDetailsViewModel newInstance(LocationsRepository locationsRepository,
      GetLocationFlowUseCase getLocationUseCase, GetRoomListFlowUseCase getRoomListFlowUseCase,
      String locationId) {
    return new LocationDetailsViewModel(locationsRepository, getLocationUseCase, getRoomListFlowUseCase, locationId);
  }
}
