/*
 * Supplies CamerasSearchViewModel to Dagger from two providers, one for the camera list use case
 * and one for the shared preferences wrapper. create stores the providers, get resolves them, and
 * newInstance passes the resolved values to the constructor.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel;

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
    // Both providers are queried on every call, in constructor order. Each get therefore returns a
    // new view model, while the sharing of its dependencies follows the providers' own scopes.
    return newInstance(getAvailableCameraListFlowUseCaseProvider.get(), sharedPrefsProvider.get());
  }

  public static CamerasSearchViewModel_Factory create(
      Provider<GetAvailableCameraListFlowUseCase> getAvailableCameraListFlowUseCaseProvider,
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    return new CamerasSearchViewModel_Factory(getAvailableCameraListFlowUseCaseProvider, sharedPrefsProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without providers.
   */
  public static CamerasSearchViewModel newInstance(
      GetAvailableCameraListFlowUseCase getAvailableCameraListFlowUseCase,
      ISharedPrefWrapper sharedPrefs) {
    return new CamerasSearchViewModel(getAvailableCameraListFlowUseCase, sharedPrefs);
  }
}
