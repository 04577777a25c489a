/*
 * Builds CamerasSearchViewModel instances for Dagger from two providers, one for the
 * available-camera-list use case and one for the shared-preferences wrapper. create wraps the
 * providers in a new factory, and get pulls one value from each provider on every call and hands
 * them to newInstance, the only constructor call in this file.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.cameras.domain.useCase.camera.GetAvailableCameraListFlowUseCase;

public final class CamerasSearchViewModel_Factory implements Factory<CamerasSearchViewModel> {
  private final Provider<GetAvailableCameraListFlowUseCase> getAvailableCameraListFlowUseCaseProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  private CamerasSearchViewModel_Factory(
      Provider<GetAvailableCameraListFlowUseCase> getAvailableCameraListFlowUseCaseProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    this.getAvailableCameraListFlowUseCaseProvider = getAvailableCameraListFlowUseCaseProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public CamerasSearchViewModel get() {
    // Both providers are asked again on each call, so whether the view model gets fresh or shared
    // dependencies depends on how those providers are scoped. The argument order must match the
    // constructor.
    return newInstance(getAvailableCameraListFlowUseCaseProvider.get(), sharedPrefsProvider.get());
  }

  public static CamerasSearchViewModel_Factory create(
      Provider<GetAvailableCameraListFlowUseCase> getAvailableCameraListFlowUseCaseProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    return new CamerasSearchViewModel_Factory(getAvailableCameraListFlowUseCaseProvider, sharedPrefsProvider);
  }

  public static CamerasSearchViewModel newInstance(
      GetAvailableCameraListFlowUseCase getAvailableCameraListFlowUseCase, ISharedPrefWrapper sharedPrefs) {
    return new CamerasSearchViewModel(getAvailableCameraListFlowUseCase, sharedPrefs);
  }
}
