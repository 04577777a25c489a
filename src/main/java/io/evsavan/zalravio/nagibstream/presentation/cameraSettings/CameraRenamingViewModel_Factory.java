/*
 * Builds CameraRenamingViewModel instances for Dagger from one camera-management repository. Each
 * get() resolves the stored provider and passes the repository to the static newInstance, which
 * invokes the constructor. create() builds a factory around a given provider.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class CameraRenamingViewModel_Factory implements Factory<CameraRenamingViewModel> {
  /**
   * The provider is resolved anew on each get(), so each view model receives whatever the
   * repository binding currently supplies.
   */
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public CameraRenamingViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  @Override
  public CameraRenamingViewModel get() {
    // Returns a new view model on every call. Nothing is cached here between calls.
    return newInstance(cameraManagementRepositoryProvider.get());
  }

  public static CameraRenamingViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new CameraRenamingViewModel_Factory(cameraManagementRepositoryProvider);
  }

  /**
   * Static, so the view model can be built straight from an existing repository without a
   * provider.
   */
  public static CameraRenamingViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository) {
    return new CameraRenamingViewModel(cameraManagementRepository);
  }
}
