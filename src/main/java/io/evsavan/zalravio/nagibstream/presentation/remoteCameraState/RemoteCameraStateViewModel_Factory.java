/*
 * Builds RemoteCameraStateViewModel instances for Dagger. get pulls a repository from the stored
 * provider on each call and passes it to newInstance, which calls the view model's constructor
 * directly.
 */
package io.evsavan.zalravio.nagibstream.presentation.remoteCameraState;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class RemoteCameraStateViewModel_Factory implements Factory<RemoteCameraStateViewModel> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public RemoteCameraStateViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  @Override
  public RemoteCameraStateViewModel get() {
    // Provider.get runs on every call, so the scope of the repository binding decides whether view
    // models share one repository.
    return newInstance(cameraManagementRepositoryProvider.get());
  }

  public static RemoteCameraStateViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new RemoteCameraStateViewModel_Factory(cameraManagementRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds a repository can build the view model without going
   * through a provider.
   */
  public static RemoteCameraStateViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository) {
    return new RemoteCameraStateViewModel(cameraManagementRepository);
  }
}
