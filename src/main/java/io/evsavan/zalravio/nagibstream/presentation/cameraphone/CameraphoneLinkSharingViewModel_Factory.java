/*
 * Creates CameraphoneLinkSharingViewModel objects for Dagger, whose only dependency is an
 * ICameraManagementRepository supplied through a Provider. The factory stores the provider passed
 * to create(). Each get() asks it for a repository and hands that to newInstance(), which calls
 * the ViewModel constructor. newInstance() can also be called directly with a repository, which
 * skips the provider.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class CameraphoneLinkSharingViewModel_Factory implements Factory<CameraphoneLinkSharingViewModel> {
  /**
   * This is the factory's only state; it is set once in the constructor and never replaced.
   */
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public CameraphoneLinkSharingViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  @Override
  public CameraphoneLinkSharingViewModel get() {
    // Nothing is cached here, so two get() calls give two distinct ViewModels.
    return newInstance(cameraManagementRepositoryProvider.get());
  }

  public static CameraphoneLinkSharingViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new CameraphoneLinkSharingViewModel_Factory(cameraManagementRepositoryProvider);
  }

  public static CameraphoneLinkSharingViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository) {
    return new CameraphoneLinkSharingViewModel(cameraManagementRepository);
  }
}
