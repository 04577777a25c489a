/*
 * Builds CameraListViewModel objects that need both graph dependencies and values known only at
 * runtime. The three providers supply the camera management repository, the camera list flow use
 * case and the groups repository. get takes the location id, room id and selected camera id from
 * the caller. Because get needs arguments, the class does not implement Factory;
 * CameraListViewModel_Factory_Impl wraps it and exposes it as CameraListViewModel.Factory.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel;

import io.evsavan.zalravio.cameraGroups.domain.GetCameraListFlowUseCase;
import io.evsavan.zalravio.cameraGroups.domain.ICameraGroupsRepository;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class CameraListViewModel_Factory {
  private final Provider<ICameraManagementRepository> cameraManagementRepoProvider;

  private final Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider;

  private final Provider<ICameraGroupsRepository> groupsRepositoryProvider;

  public CameraListViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepoProvider,
      Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<ICameraGroupsRepository> groupsRepositoryProvider) {
    this.cameraManagementRepoProvider = cameraManagementRepoProvider;
    this.getCameraListFlowUseCaseProvider = getCameraListFlowUseCaseProvider;
    this.groupsRepositoryProvider = groupsRepositoryProvider;
  }

  /**
   * Resolves the three providers anew on each call and then appends the caller's three strings in
   * the order the view model constructor expects. Since all three ids are String, swapping
   * idLocation and idRoom would still compile but would mix the values up.
   */
  public CameraListViewModel get(String idLocation, String idRoom, String selectedCameraId) {
    return newInstance(cameraManagementRepoProvider.get(), getCameraListFlowUseCaseProvider.get(), groupsRepositoryProvider.get(), idLocation, idRoom, selectedCameraId);
  }

  public static CameraListViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepoProvider,
      Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<ICameraGroupsRepository> groupsRepositoryProvider) {
    return new CameraListViewModel_Factory(cameraManagementRepoProvider, getCameraListFlowUseCaseProvider, groupsRepositoryProvider);
  }

  /**
   * Builds the view model directly from resolved dependencies and ids, without using the
   * providers.
   */
  public static CameraListViewModel newInstance(ICameraManagementRepository cameraManagementRepo,
      GetCameraListFlowUseCase getCameraListFlowUseCase, ICameraGroupsRepository groupsRepository,
      String idLocation, String idRoom, String selectedCameraId) {
    return new CameraListViewModel(cameraManagementRepo, getCameraListFlowUseCase, groupsRepository, idLocation, idRoom, selectedCameraId);
  }
}
