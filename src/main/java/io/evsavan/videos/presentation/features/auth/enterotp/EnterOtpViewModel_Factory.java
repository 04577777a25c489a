/*
 * Supplies EnterOtpViewModel instances for Dagger from four providers: the account service,
 * preferences, camera state and camera-list use case. create only stores the providers. get asks
 * each one for a value and passes them to newInstance, which calls the constructor directly. The
 * provider order in every constructor and method matches the EnterOtpViewModel constructor's
 * parameter order, so reordering parameters there needs the same change here.
 */
package io.evsavan.videos.presentation.features.auth.enterotp;

import dagger.internal.Factory;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.account.AccountService;
import io.evsavan.videos.domain.states.CameraSetState;
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase;

import javax.inject.Provider;

public final class EnterOtpViewModel_Factory implements Factory<EnterOtpViewModel> {
  private final Provider<AccountService> authModelProvider;

  private final Provider<Preferences> sharedPreferenceModelProvider;

  private final Provider<CameraSetState> cameraSetStateProvider;

  private final Provider<GetCameraListUseCase> getCameraListUseCaseProvider;

  public EnterOtpViewModel_Factory(Provider<AccountService> authModelProvider,
      Provider<Preferences> sharedPreferenceModelProvider,
      Provider<CameraSetState> cameraSetStateProvider,
      Provider<GetCameraListUseCase> getCameraListUseCaseProvider) {
    this.authModelProvider = authModelProvider;
    this.sharedPreferenceModelProvider = sharedPreferenceModelProvider;
    this.cameraSetStateProvider = cameraSetStateProvider;
    this.getCameraListUseCaseProvider = getCameraListUseCaseProvider;
  }

  @Override
  public EnterOtpViewModel get() {
    // Every get call fetches from all four providers, so whether ViewModels share a CameraSetState
    // or AccountService is decided by those providers' scoping, not here.
    return newInstance(authModelProvider.get(), sharedPreferenceModelProvider.get(), cameraSetStateProvider.get(), getCameraListUseCaseProvider.get());
  }

  public static EnterOtpViewModel_Factory create(Provider<AccountService> authModelProvider,
      Provider<Preferences> sharedPreferenceModelProvider,
      Provider<CameraSetState> cameraSetStateProvider,
      Provider<GetCameraListUseCase> getCameraListUseCaseProvider) {
    return new EnterOtpViewModel_Factory(authModelProvider, sharedPreferenceModelProvider, cameraSetStateProvider, getCameraListUseCaseProvider);
  }

  public static EnterOtpViewModel newInstance(AccountService authModel,
      Preferences sharedPreferenceModel, CameraSetState cameraSetState,
      GetCameraListUseCase getCameraListUseCase) {
    return new EnterOtpViewModel(authModel, sharedPreferenceModel, cameraSetState, getCameraListUseCase);
  }
}
