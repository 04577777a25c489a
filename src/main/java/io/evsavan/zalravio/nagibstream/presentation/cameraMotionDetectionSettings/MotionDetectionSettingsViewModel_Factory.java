/*
 * Builds MotionDetectionSettingsViewModel instances for Dagger from a camera-management repository
 * and a stream interactor. The factory stores one provider for each dependency. Every get()
 * resolves both providers and passes the results to the static newInstance, which runs the view
 * model's constructor. create() is the static way to build the factory from the two providers.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraMotionDetectionSettings;

import dagger.internal.Factory;

import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class MotionDetectionSettingsViewModel_Factory implements Factory<MotionDetectionSettingsViewModel> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  /**
   * The interactor is resolved again on every get(), so one factory can serve several view models.
   * Whether those view models share one interactor depends on the binding's scope.
   */
  private final Provider<INagibStreamInteractor> nagibStreamInteractorProvider;

  public MotionDetectionSettingsViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<INagibStreamInteractor> nagibStreamInteractorProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.nagibStreamInteractorProvider = nagibStreamInteractorProvider;
  }

  @Override
  public MotionDetectionSettingsViewModel get() {
    // The argument order here matches newInstance's parameters: repository first, interactor
    // second. The repository provider is resolved before the interactor provider.
    return newInstance(cameraManagementRepositoryProvider.get(), nagibStreamInteractorProvider.get());
  }

  public static MotionDetectionSettingsViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<INagibStreamInteractor> nagibStreamInteractorProvider) {
    return new MotionDetectionSettingsViewModel_Factory(cameraManagementRepositoryProvider, nagibStreamInteractorProvider);
  }

  /**
   * Public and static, so the view model can be built directly from ready-made dependencies
   * without any providers.
   */
  public static MotionDetectionSettingsViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository,
      INagibStreamInteractor nagibStreamInteractor) {
    return new MotionDetectionSettingsViewModel(cameraManagementRepository, nagibStreamInteractor);
  }
}
