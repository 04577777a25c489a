/*
 * Creates RoomDetailsViewModel objects from five injected providers plus the location and room ids
 * known only at call time. get resolves every provider once per call and hands the results,
 * followed by the two ids, to newInstance, which fixes the constructor argument order. create is a
 * static equivalent of the constructor.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.viewModel;

import io.evsavan.zalravio.cameraGroups.domain.GetCameraListFlowUseCase;
import io.evsavan.zalravio.cameraGroups.domain.GetRoomFlowUseCase;
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class RoomDetailsViewModel_Factory {
  /**
   * One of two providers typed ILocationsRepository; it is passed first while
   * groupsRepositoryProvider is passed fifth, and because the types match, swapping them anywhere
   * in this class would still compile.
   */
  private final Provider<ILocationsRepository> cameraGroupsRepositoryProvider;

  private final Provider<GetRoomFlowUseCase> getRoomFlowUseCaseProvider;

  private final Provider<ICameraManagementRepository> cameraManagementRepoProvider;

  private final Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider;

  private final Provider<ILocationsRepository> groupsRepositoryProvider;

  public RoomDetailsViewModel_Factory(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<GetRoomFlowUseCase> getRoomFlowUseCaseProvider,
      Provider<ICameraManagementRepository> cameraManagementRepoProvider,
      Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<ILocationsRepository> groupsRepositoryProvider) {
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
    this.getRoomFlowUseCaseProvider = getRoomFlowUseCaseProvider;
    this.cameraManagementRepoProvider = cameraManagementRepoProvider;
    this.getCameraListFlowUseCaseProvider = getCameraListFlowUseCaseProvider;
    this.groupsRepositoryProvider = groupsRepositoryProvider;
  }

  /**
   * Each call resolves all five providers before building, so a provider that throws stops
   * creation; the two ids come last, matching newInstance's parameter list.
   */
  public RoomDetailsViewModel get(String locationId, String roomId) {
    return newInstance(cameraGroupsRepositoryProvider.get(), getRoomFlowUseCaseProvider.get(), cameraManagementRepoProvider.get(), getCameraListFlowUseCaseProvider.get(), groupsRepositoryProvider.get(), locationId, roomId);
  }

  public static RoomDetailsViewModel_Factory create(
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider,
      Provider<GetRoomFlowUseCase> getRoomFlowUseCaseProvider,
      Provider<ICameraManagementRepository> cameraManagementRepoProvider,
      Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<ILocationsRepository> groupsRepositoryProvider) {
    return new RoomDetailsViewModel_Factory(cameraGroupsRepositoryProvider, getRoomFlowUseCaseProvider, cameraManagementRepoProvider, getCameraListFlowUseCaseProvider, groupsRepositoryProvider);
  }

  /**
   * Parameter order mirrors the RoomDetailsViewModel constructor; locationId and roomId are both
   * String, as are the two repository parameters of one type, so passing either pair reversed
   * would compile without error.
   */
  public static RoomDetailsViewModel newInstance(ILocationsRepository cameraGroupsRepository,
      GetRoomFlowUseCase getRoomFlowUseCase, ICameraManagementRepository cameraManagementRepo,
      GetCameraListFlowUseCase getCameraListFlowUseCase, ILocationsRepository groupsRepository,
      String locationId, String roomId) {
    return new RoomDetailsViewModel(cameraGroupsRepository, getRoomFlowUseCase, cameraManagementRepo, getCameraListFlowUseCase, groupsRepository, locationId, roomId);
  }
}
