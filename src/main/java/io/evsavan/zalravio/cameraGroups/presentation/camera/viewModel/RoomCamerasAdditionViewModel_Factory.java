/*
 * Creates RoomCamerasAdditionViewModel instances from a location id and a room id given at run
 * time, plus a camera list use case and a locations repository from Dagger providers. get pulls
 * both dependencies from their providers on each call and passes everything to newInstance.
 * newInstance is the only constructor call in this class.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel;

import io.evsavan.zalravio.cameraGroups.domain.GetCameraListFlowUseCase;
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;

import javax.inject.Provider;

public final class RoomCamerasAdditionViewModel_Factory {
  private final Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider;

  private final Provider<ILocationsRepository> groupsRepositoryProvider;

  public RoomCamerasAdditionViewModel_Factory(
      Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<ILocationsRepository> groupsRepositoryProvider) {
    this.getCameraListFlowUseCaseProvider = getCameraListFlowUseCaseProvider;
    this.groupsRepositoryProvider = groupsRepositoryProvider;
  }

  /**
   * locationId and roomId are both Strings, so swapping them at a call site still compiles. Keep
   * the same order through get, newInstance and the constructor.
   */
  public RoomCamerasAdditionViewModel get(String locationId, String roomId) {
    return newInstance(getCameraListFlowUseCaseProvider.get(), groupsRepositoryProvider.get(), locationId, roomId);
  }

  public static RoomCamerasAdditionViewModel_Factory create(
      Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<ILocationsRepository> groupsRepositoryProvider) {
    return new RoomCamerasAdditionViewModel_Factory(getCameraListFlowUseCaseProvider, groupsRepositoryProvider);
  }

  public static RoomCamerasAdditionViewModel newInstance(
      GetCameraListFlowUseCase getCameraListFlowUseCase, ILocationsRepository groupsRepository,
      String locationId, String roomId) {
    return new RoomCamerasAdditionViewModel(getCameraListFlowUseCase, groupsRepository, locationId, roomId);
  }
}
