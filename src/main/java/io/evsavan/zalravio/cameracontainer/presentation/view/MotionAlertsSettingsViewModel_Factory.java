/*
 * Supplies MotionAlertsSettingsViewModel through Dagger's Factory interface, so unlike the other
 * factories alongside it, get takes no caller arguments. Each get call resolves the repository
 * provider and builds the view model through newInstance; create is a static equivalent of the
 * constructor.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class MotionAlertsSettingsViewModel_Factory implements Factory<MotionAlertsSettingsViewModel> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  public MotionAlertsSettingsViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  @Override
  public MotionAlertsSettingsViewModel get() {
    // Nothing is cached here, so two get calls yield two distinct view models.
    return newInstance(cameraManagementRepositoryProvider.get());
  }

  public static MotionAlertsSettingsViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new MotionAlertsSettingsViewModel_Factory(cameraManagementRepositoryProvider);
  }

  public static MotionAlertsSettingsViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository) {
    return new MotionAlertsSettingsViewModel(cameraManagementRepository);
  }
}
