/*
 * Builds a ControlsViewModel from an ICameraManagementRepository that a Provider supplies. get()
 * resolves the provider and hands the repository to newInstance, which calls the constructor.
 * create wraps a provider in a new factory.
 */
package io.evsavan.zalravio.nagibstream.presentation.controls;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class ControlsViewModel_Factory implements Factory<ControlsViewModel> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public ControlsViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  @Override
  public ControlsViewModel get() {
    // The provider is resolved on every call, and newInstance always uses new, so each get()
    // returns a fresh ViewModel; whether the repository is shared depends on the provider.
    return newInstance(cameraManagementRepositoryProvider.get());
  }

  public static ControlsViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new ControlsViewModel_Factory(cameraManagementRepositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository and need no provider.
   */
  public static ControlsViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository) {
    return new ControlsViewModel(cameraManagementRepository);
  }
}
