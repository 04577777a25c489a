/*
 * Creates CameraPermissionsViewModel objects for Dagger from one ICameraManagementRepository
 * provider. create() or the constructor stores the provider, get() resolves it, and newInstance
 * calls the view model constructor. Each get() yields a separate view model instance.
 */
package io.evsavan.zalravio.camera.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class CameraPermissionsViewModel_Factory implements Factory<CameraPermissionsViewModel> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public CameraPermissionsViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  @Override
  public CameraPermissionsViewModel get() {
    // The repository is resolved from the provider once per get() call and passed straight to
    // newInstance.
    return newInstance(cameraManagementRepositoryProvider.get());
  }

  public static CameraPermissionsViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new CameraPermissionsViewModel_Factory(cameraManagementRepositoryProvider);
  }

  /**
   * Lets callers build the view model with an existing repository, bypassing the provider.
   */
  public static CameraPermissionsViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository) {
    return new CameraPermissionsViewModel(cameraManagementRepository);
  }
}
