/*
 * Supplies GetCameraListFlowUseCase objects for Dagger by combining a camera-management repository
 * with a locations repository. get() resolves both providers and newInstance passes them, in that
 * order, to the use case constructor. A new use case is built on every get() call.
 */
package io.evsavan.zalravio.cameraGroups.domain;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class GetCameraListFlowUseCase_Factory implements Factory<GetCameraListFlowUseCase> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  /**
   * Although named cameraGroupsRepositoryProvider, this field provides an ILocationsRepository,
   * the use case's second constructor argument.
   */
  private final Provider<ILocationsRepository> cameraGroupsRepositoryProvider;

  public GetCameraListFlowUseCase_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
  }

  @Override
  public GetCameraListFlowUseCase get() {
    // The camera-management repository is resolved first, then the locations repository, matching
    // the constructor's parameter order.
    return newInstance(cameraManagementRepositoryProvider.get(), cameraGroupsRepositoryProvider.get());
  }

  public static GetCameraListFlowUseCase_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider) {
    return new GetCameraListFlowUseCase_Factory(cameraManagementRepositoryProvider, cameraGroupsRepositoryProvider);
  }

  /**
   * Two different interface types, so swapping the arguments would not compile.
   */
  public static GetCameraListFlowUseCase newInstance(
      ICameraManagementRepository cameraManagementRepository,
      ILocationsRepository cameraGroupsRepository) {
    return new GetCameraListFlowUseCase(cameraManagementRepository, cameraGroupsRepository);
  }
}
