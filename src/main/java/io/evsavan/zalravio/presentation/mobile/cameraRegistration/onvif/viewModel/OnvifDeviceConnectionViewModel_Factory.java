/*
 * Creates OnvifDeviceConnectionViewModel instances for Dagger from three providers: the profile
 * provider, the price request use case and the IP camera check use case. create stores the
 * providers, and get resolves all three at call time and hands them to newInstance, which calls
 * the constructor directly. newInstance can also be used on its own with ready instances.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.domain.provider.ProfileProvider;
import io.evsavan.zalravio.cameras.domain.useCase.IPCameraCheckUseCase;
import io.evsavan.zalravio.cameras.domain.useCase.PriceRequestUseCase;

public final class OnvifDeviceConnectionViewModel_Factory implements Factory<OnvifDeviceConnectionViewModel> {
  private final Provider<ProfileProvider> profileProvider;

  private final Provider<PriceRequestUseCase> priceRequestUseCaseProvider;

  private final Provider<IPCameraCheckUseCase> ipCameraCheckUseCaseProvider;

  private OnvifDeviceConnectionViewModel_Factory(Provider<ProfileProvider> profileProvider,
      Provider<PriceRequestUseCase> priceRequestUseCaseProvider,
      Provider<IPCameraCheckUseCase> ipCameraCheckUseCaseProvider) {
    this.profileProvider = profileProvider;
    this.priceRequestUseCaseProvider = priceRequestUseCaseProvider;
    this.ipCameraCheckUseCaseProvider = ipCameraCheckUseCaseProvider;
  }

  @Override
  public OnvifDeviceConnectionViewModel get() {
    // Providers are resolved in constructor order. Each get call yields a new view model, while
    // each dependency follows its own provider's scoping.
    return newInstance(profileProvider.get(), priceRequestUseCaseProvider.get(), ipCameraCheckUseCaseProvider.get());
  }

  public static OnvifDeviceConnectionViewModel_Factory create(
      Provider<ProfileProvider> profileProvider,
      Provider<PriceRequestUseCase> priceRequestUseCaseProvider,
      Provider<IPCameraCheckUseCase> ipCameraCheckUseCaseProvider) {
    return new OnvifDeviceConnectionViewModel_Factory(profileProvider, priceRequestUseCaseProvider, ipCameraCheckUseCaseProvider);
  }

  /**
   * Argument order must match the view model constructor: profile provider, then price request,
   * then IP camera check.
   */
  public static OnvifDeviceConnectionViewModel newInstance(ProfileProvider profileProvider,
      PriceRequestUseCase priceRequestUseCase, IPCameraCheckUseCase ipCameraCheckUseCase) {
    return new OnvifDeviceConnectionViewModel(profileProvider, priceRequestUseCase, ipCameraCheckUseCase);
  }
}
