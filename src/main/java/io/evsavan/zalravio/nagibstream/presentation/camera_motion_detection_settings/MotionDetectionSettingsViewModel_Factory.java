/*
 * Builds MotionDetectionSettingsViewModel instances for Dagger from a camera management repository
 * provider and an INagibStreamInteractor provider. The constructor and create just keep the
 * providers, and each get() takes one value from each and forwards them to newInstance, which
 * invokes the view model constructor. newInstance also serves callers that already hold both
 * dependencies.
 */
package io.evsavan.zalravio.nagibstream.presentation.camera_motion_detection_settings;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class MotionDetectionSettingsViewModel_Factory implements Factory<MotionDetectionSettingsViewModel> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<INagibStreamInteractor> nagibStreamInteractorProvider;

  public MotionDetectionSettingsViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<INagibStreamInteractor> nagibStreamInteractorProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.nagibStreamInteractorProvider = nagibStreamInteractorProvider;
  }

  @Override
  public MotionDetectionSettingsViewModel get() {
    // Reads the repository before the interactor, and both providers are queried on every call, so
    // each get() returns a new view model.
    return newInstance(cameraManagementRepositoryProvider.get(), nagibStreamInteractorProvider.get());
  }

  public static MotionDetectionSettingsViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<INagibStreamInteractor> nagibStreamInteractorProvider) {
    return new MotionDetectionSettingsViewModel_Factory(cameraManagementRepositoryProvider, nagibStreamInteractorProvider);
  }

  public static MotionDetectionSettingsViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository,
      INagibStreamInteractor nagibStreamInteractor) {
    // Forwards both arguments unchanged and unchecked, in the constructor's parameter order.
    return new MotionDetectionSettingsViewModel(cameraManagementRepository, nagibStreamInteractor);
  }
}
