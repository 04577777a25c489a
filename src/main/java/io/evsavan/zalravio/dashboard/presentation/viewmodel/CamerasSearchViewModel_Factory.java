/*
 * Supplies CamerasSearchViewModel to Dagger from three providers: a camera management repository,
 * a GetCameraListFlowUseCase and a shared preferences wrapper. The constructor and create only
 * store these providers. Each get resolves all three and passes them to newInstance, which calls
 * the view model constructor with the same order of arguments. Every call therefore yields a new
 * view model built from whatever the providers currently return.
 */
package io.evsavan.zalravio.dashboard.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.cameraGroups.domain.GetCameraListFlowUseCase;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class CamerasSearchViewModel_Factory implements Factory<CamerasSearchViewModel> {
  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  /**
   * The use case arrives through a Provider like the repositories, so it is resolved only when get
   * runs, not when the factory is created.
   */
  private final Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  public CamerasSearchViewModel_Factory(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.getCameraListFlowUseCaseProvider = getCameraListFlowUseCaseProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public CamerasSearchViewModel get() {
    // Arguments are evaluated left to right, so a provider that throws stops the later providers
    // from being resolved and no view model is created.
    return newInstance(cameraManagementRepositoryProvider.get(), getCameraListFlowUseCaseProvider.get(), sharedPrefsProvider.get());
  }

  public static CamerasSearchViewModel_Factory create(
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<GetCameraListFlowUseCase> getCameraListFlowUseCaseProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    return new CamerasSearchViewModel_Factory(cameraManagementRepositoryProvider, getCameraListFlowUseCaseProvider, sharedPrefsProvider);
  }

  /**
   * Takes already-resolved dependencies, which lets code outside Dagger build the view model with
   * its own repository, use case and preferences wrapper.
   */
  public static CamerasSearchViewModel newInstance(
      ICameraManagementRepository cameraManagementRepository,
      GetCameraListFlowUseCase getCameraListFlowUseCase, ISharedPrefWrapper sharedPrefs) {
    return new CamerasSearchViewModel(cameraManagementRepository, getCameraListFlowUseCase, sharedPrefs);
  }
}
