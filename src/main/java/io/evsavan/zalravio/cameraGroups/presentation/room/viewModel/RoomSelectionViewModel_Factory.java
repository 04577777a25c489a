/*
 * Produces RoomSelectionViewModel objects from a location id and a list of camera ids given at
 * call time, combined with a repository, a room-list use case and a resource manager taken from
 * injected providers. get resolves the three providers on each call and delegates to newInstance,
 * which holds the only constructor call.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.viewModel;

import io.evsavan.zalravio.application.utils.res.IResourceManager;
import io.evsavan.zalravio.cameraGroups.domain.GetRoomListFlowUseCase;
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;

import java.util.List;

import javax.inject.Provider;

public final class RoomSelectionViewModel_Factory {
  private final Provider<ILocationsRepository> groupsRepositoryProvider;

  private final Provider<GetRoomListFlowUseCase> getRoomListFlowUseCaseProvider;

  private final Provider<IResourceManager> resourceManagerProvider;

  public RoomSelectionViewModel_Factory(
      Provider<ILocationsRepository> groupsRepositoryProvider,
      Provider<GetRoomListFlowUseCase> getRoomListFlowUseCaseProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    this.groupsRepositoryProvider = groupsRepositoryProvider;
    this.getRoomListFlowUseCaseProvider = getRoomListFlowUseCaseProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  /**
   * Here the runtime arguments come first and the provider results after, the reverse of
   * RoomDetailsViewModel_Factory; this method passes the cameraIds reference on unchanged and does
   * not check it for null or emptiness.
   */
  public RoomSelectionViewModel get(String locationId, List<String> cameraIds) {
    return newInstance(locationId, cameraIds, groupsRepositoryProvider.get(), getRoomListFlowUseCaseProvider.get(), resourceManagerProvider.get());
  }

  public static RoomSelectionViewModel_Factory create(
      Provider<ILocationsRepository> groupsRepositoryProvider,
      Provider<GetRoomListFlowUseCase> getRoomListFlowUseCaseProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    return new RoomSelectionViewModel_Factory(groupsRepositoryProvider, getRoomListFlowUseCaseProvider, resourceManagerProvider);
  }

  public static RoomSelectionViewModel newInstance(String locationId, List<String> cameraIds,
      ILocationsRepository groupsRepository, GetRoomListFlowUseCase getRoomListFlowUseCase,
      IResourceManager resourceManager) {
    return new RoomSelectionViewModel(locationId, cameraIds, groupsRepository, getRoomListFlowUseCase, resourceManager);
  }
}
