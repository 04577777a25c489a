/*
 * Builds RoomCamerasAdditionViewModel instances from a location id and a room id given at call
 * time. The view model also receives a GetAvailableCameraListFlowUseCase and a LocationsRepository
 * drawn from providers stored by create. get reads both providers and forwards everything to
 * newInstance, which calls the constructor.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel;

import dagger.internal.Provider;

import io.evsavan.zalravio.cameras.domain.useCase.camera.GetAvailableCameraListFlowUseCase;
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;

public final class RoomCamerasAdditionViewModel_Factory {
  private final Provider<GetAvailableCameraListFlowUseCase> getCameraListFlowUseCaseProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private RoomCamerasAdditionViewModel_Factory(
      Provider<GetAvailableCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<LocationsRepository> locationsRepositoryProvider) {
    this.getCameraListFlowUseCaseProvider = getCameraListFlowUseCaseProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
  }

  public RoomCamerasAdditionViewModel get(String locationId, String roomId) {
    // locationId comes before roomId in get, newInstance and the constructor. Both are Strings, so
    // swapping them would still compile but would build a view model for the wrong location and
    // room.
    return newInstance(getCameraListFlowUseCaseProvider.get(), locationsRepositoryProvider.get(), locationId, roomId);
  }

  public static RoomCamerasAdditionViewModel_Factory create(
      Provider<GetAvailableCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<LocationsRepository> locationsRepositoryProvider) {
    return new RoomCamerasAdditionViewModel_Factory(getCameraListFlowUseCaseProvider, locationsRepositoryProvider);
  }

  /**
   * Static entry point for callers that already hold the use case and repository. It keeps the
   * same argument order as get.
   */
  public static RoomCamerasAdditionViewModel newInstance(
      GetAvailableCameraListFlowUseCase getCameraListFlowUseCase,
      LocationsRepository locationsRepository, String locationId, String roomId) {
    return new RoomCamerasAdditionViewModel(getCameraListFlowUseCase, locationsRepository, locationId, roomId);
  }
}
