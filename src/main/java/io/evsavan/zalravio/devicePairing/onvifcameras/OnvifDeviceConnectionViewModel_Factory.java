/*
 * Builds OnvifDeviceConnectionViewModel as a Dagger Factory from two Providers, one for
 * ProfileProvider and one for PriceRequestUseCase. create and the constructor only store the
 * providers. get() resolves both and passes them to newInstance, the one place the view model
 * constructor runs.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.domain.provider.ProfileProvider;
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.PriceRequestUseCase;

import javax.inject.Provider;

public final class OnvifDeviceConnectionViewModel_Factory implements Factory<OnvifDeviceConnectionViewModel> {
  private final Provider<ProfileProvider> profileProvider;

  private final Provider<PriceRequestUseCase> priceRequestUseCaseProvider;

  public OnvifDeviceConnectionViewModel_Factory(Provider<ProfileProvider> profileProvider,
      Provider<PriceRequestUseCase> priceRequestUseCaseProvider) {
    this.profileProvider = profileProvider;
    this.priceRequestUseCaseProvider = priceRequestUseCaseProvider;
  }

  @Override
  public OnvifDeviceConnectionViewModel get() {
    // Both providers are asked on every call, so each get() returns a new view model, built from
    // whatever instances the providers hand back at that moment.
    return newInstance(profileProvider.get(), priceRequestUseCaseProvider.get());
  }

  public static OnvifDeviceConnectionViewModel_Factory create(
      Provider<ProfileProvider> profileProvider,
      Provider<PriceRequestUseCase> priceRequestUseCaseProvider) {
    return new OnvifDeviceConnectionViewModel_Factory(profileProvider, priceRequestUseCaseProvider);
  }

  public static OnvifDeviceConnectionViewModel newInstance(ProfileProvider profileProvider,
      PriceRequestUseCase priceRequestUseCase) {
    return new OnvifDeviceConnectionViewModel(profileProvider, priceRequestUseCase);
  }
}
