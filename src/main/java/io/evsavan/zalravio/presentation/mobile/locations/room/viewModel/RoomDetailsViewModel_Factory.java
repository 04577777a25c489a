/*
 * Builds a RoomDetailsViewModel from a location id and a room id given by the caller. It also
 * needs two LocationsRepository instances, a GetRoomFlowUseCase and a CameraFacade, each taken
 * from a provider. create stores the four providers. get reads each provider at call time and
 * passes the results to newInstance, which calls the constructor directly.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.viewModel;

import dagger.internal.Provider;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;
import io.evsavan.zalravio.locations.domain.useCase.GetRoomFlowUseCase;

public final class RoomDetailsViewModel_Factory {
  /**
   * This field and groupsRepositoryProvider both carry a LocationsRepository. Their position in
   * the constructor call below decides which view-model parameter each one fills, so swapping them
   * swaps the arguments.
   */
  private final Provider<LocationsRepository> cameraGroupsRepositoryProvider;

  private final Provider<GetRoomFlowUseCase> getRoomFlowUseCaseProvider;

  private final Provider<LocationsRepository> groupsRepositoryProvider;

  private final Provider<CameraFacade> cameraFacadeProvider;

  private RoomDetailsViewModel_Factory(Provider<LocationsRepository> cameraGroupsRepositoryProvider, Provider<GetRoomFlowUseCase> getRoomFlowUseCaseProvider, Provider<LocationsRepository> groupsRepositoryProvider, Provider<CameraFacade> cameraFacadeProvider) {
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
    this.getRoomFlowUseCaseProvider = getRoomFlowUseCaseProvider;
    this.groupsRepositoryProvider = groupsRepositoryProvider;
    this.cameraFacadeProvider = cameraFacadeProvider;
  }

  public RoomDetailsViewModel get(String locationId, String roomId) {
    return newInstance(cameraGroupsRepositoryProvider.get(), getRoomFlowUseCaseProvider.get(), groupsRepositoryProvider.get(), cameraFacadeProvider.get(), locationId, roomId);
  }

  public static RoomDetailsViewModel_Factory create(Provider<LocationsRepository> cameraGroupsRepositoryProvider, Provider<GetRoomFlowUseCase> getRoomFlowUseCaseProvider, Provider<LocationsRepository> groupsRepositoryProvider, Provider<CameraFacade> cameraFacadeProvider) {
    return new RoomDetailsViewModel_Factory(cameraGroupsRepositoryProvider, getRoomFlowUseCaseProvider, groupsRepositoryProvider, cameraFacadeProvider);
  }

  public static RoomDetailsViewModel newInstance(LocationsRepository cameraGroupsRepository, GetRoomFlowUseCase getRoomFlowUseCase, LocationsRepository groupsRepository, CameraFacade cameraFacade, String locationId, String roomId) {
    // Here the ids come last, unlike in get's signature, and callers of newInstance must pass
    // arguments in this order.
    return new RoomDetailsViewModel(cameraGroupsRepository, getRoomFlowUseCase, groupsRepository, cameraFacade, locationId, roomId);
  }
}
