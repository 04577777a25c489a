/*
 * Builds CameraSharingViewModel instances for Dagger from a single dependency, an
 * ICameraManagementRepository obtained through a Provider. create() wraps the provider, and get()
 * resolves it fresh on each call. get() passes the result to newInstance(), the only place in the
 * factory that invokes the ViewModel constructor.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSharing;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class CameraSharingViewModel_Factory implements Factory<CameraSharingViewModel> {
  /**
   * The factory holds the Provider instead of a resolved repository, so the repository is looked
   * up only when get() runs and follows whatever scope its binding has.
   */
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public CameraSharingViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  @Override
  public CameraSharingViewModel get() {
    // Each call yields a new ViewModel, and the Provider decides whether the repository is shared.
    return newInstance(cameraManagementRepositoryProvider.get());
  }

  public static CameraSharingViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new CameraSharingViewModel_Factory(cameraManagementRepositoryProvider);
  }

  public static CameraSharingViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository) {
    return new CameraSharingViewModel(cameraManagementRepository);
  }
}
