/*
 * Builds DefaultCameraListViewModel instances from a location id known only at run time, plus
 * three dependencies supplied by Dagger providers. The instance method get pulls one object from
 * each provider and passes them, with the caller's id, to newInstance. newInstance is the only
 * constructor call in this class. DefaultCameraListViewModel_Factory_Impl wraps this factory so
 * that callers supply only the id.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel;

import io.evsavan.zalravio.cameraGroups.domain.GetCameraListFlowUseCase;
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class DefaultCameraListViewModel_Factory {
  private final Provider<ICameraManagementRepository> cameraManagementRepoProvider;

  private final Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider;

  private final Provider<ILocationsRepository> groupsRepositoryProvider;

  public DefaultCameraListViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepoProvider,
      Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<ILocationsRepository> groupsRepositoryProvider) {
    this.cameraManagementRepoProvider = cameraManagementRepoProvider;
    this.getCameraListFlowUseCaseProvider = getCameraListFlowUseCaseProvider;
    this.groupsRepositoryProvider = groupsRepositoryProvider;
  }

  /**
   * Each provider is asked for a value on every call, so whether separate view models share
   * repository objects depends on how those bindings are scoped. locationId is passed on without
   * any check.
   */
  public DefaultCameraListViewModel get(String locationId) {
    return newInstance(cameraManagementRepoProvider.get(), getCameraListFlowUseCaseProvider.get(), groupsRepositoryProvider.get(), locationId);
  }

  public static DefaultCameraListViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepoProvider,
      Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<ILocationsRepository> groupsRepositoryProvider) {
    return new DefaultCameraListViewModel_Factory(cameraManagementRepoProvider, getCameraListFlowUseCaseProvider, groupsRepositoryProvider);
  }

  /**
   * The arguments go to the constructor in the same order they arrive, so keep this order in step
   * with get and with the constructor.
   */
  public static DefaultCameraListViewModel newInstance(
      ICameraManagementRepository cameraManagementRepo,
      GetCameraListFlowUseCase getCameraListFlowUseCase, ILocationsRepository groupsRepository,
      String locationId) {
    return new DefaultCameraListViewModel(cameraManagementRepo, getCameraListFlowUseCase, groupsRepository, locationId);
  }
}
