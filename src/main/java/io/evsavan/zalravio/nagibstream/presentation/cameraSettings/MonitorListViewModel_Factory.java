/*
 * Builds MonitorListViewModel instances for Dagger from a single camera-management repository.
 * Every get() resolves the stored provider and hands the result to the static newInstance, which
 * runs the constructor. create() builds the factory from a given provider.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class MonitorListViewModel_Factory implements Factory<MonitorListViewModel> {
  /**
   * This is the sole dependency. It is resolved once per get() call, not once per factory.
   */
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public MonitorListViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  @Override
  public MonitorListViewModel get() {
    // Each call constructs a new view model. The factory holds only the provider, not any built
    // instance.
    return newInstance(cameraManagementRepositoryProvider.get());
  }

  public static MonitorListViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new MonitorListViewModel_Factory(cameraManagementRepositoryProvider);
  }

  /**
   * Static, so code that already has a repository can create the view model without going through
   * a factory.
   */
  public static MonitorListViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository) {
    return new MonitorListViewModel(cameraManagementRepository);
  }
}
