/*
 * Builds a RoomSelectionViewModel from a location id and a list of camera ids given by the caller.
 * It also takes a LocationsRepository, a GetRoomListFlowUseCase and a ResourceManager from stored
 * providers. create keeps the providers, get reads them once per call, and newInstance invokes the
 * constructor.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.viewModel;

import dagger.internal.Provider;
import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;
import io.evsavan.zalravio.locations.domain.useCase.GetRoomListFlowUseCase;
import java.util.List;

public final class RoomSelectionViewModel_Factory {
  private final Provider<LocationsRepository> groupsRepositoryProvider;

  private final Provider<GetRoomListFlowUseCase> getRoomListFlowUseCaseProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private RoomSelectionViewModel_Factory(Provider<LocationsRepository> groupsRepositoryProvider, Provider<GetRoomListFlowUseCase> getRoomListFlowUseCaseProvider, Provider<ResourceManager> resourceManagerProvider) {
    this.groupsRepositoryProvider = groupsRepositoryProvider;
    this.getRoomListFlowUseCaseProvider = getRoomListFlowUseCaseProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public RoomSelectionViewModel get(String locationId, List<String> cameraIds) {
    // The caller's values come first and the provided dependencies follow, matching the
    // constructor. All three providers are queried on every call.
    return newInstance(locationId, cameraIds, groupsRepositoryProvider.get(), getRoomListFlowUseCaseProvider.get(), resourceManagerProvider.get());
  }

  public static RoomSelectionViewModel_Factory create(Provider<LocationsRepository> groupsRepositoryProvider, Provider<GetRoomListFlowUseCase> getRoomListFlowUseCaseProvider, Provider<ResourceManager> resourceManagerProvider) {
    return new RoomSelectionViewModel_Factory(groupsRepositoryProvider, getRoomListFlowUseCaseProvider, resourceManagerProvider);
  }

  public static RoomSelectionViewModel newInstance(String locationId, List<String> cameraIds, LocationsRepository groupsRepository, GetRoomListFlowUseCase getRoomListFlowUseCase, ResourceManager resourceManager) {
    // newInstance uses no providers, so dependencies can be passed to it directly.
    return new RoomSelectionViewModel(locationId, cameraIds, groupsRepository, getRoomListFlowUseCase, resourceManager);
  }
}
