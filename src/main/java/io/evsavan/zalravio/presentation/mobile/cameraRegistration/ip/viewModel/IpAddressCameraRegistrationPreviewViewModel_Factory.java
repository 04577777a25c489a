/*
 * Builds IpAddressCameraRegistrationPreviewViewModel from a single IFCModelsProvider provider.
 * create stores the provider, and get reads it on each call and passes the value to newInstance,
 * which calls the constructor.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.provider.IFCModelsProvider;

public final class IpAddressCameraRegistrationPreviewViewModel_Factory implements Factory<IpAddressCameraRegistrationPreviewViewModel> {
  private final Provider<IFCModelsProvider> fcTypesProvider;

  private IpAddressCameraRegistrationPreviewViewModel_Factory(
      Provider<IFCModelsProvider> fcTypesProvider) {
    this.fcTypesProvider = fcTypesProvider;
  }

  @Override
  public IpAddressCameraRegistrationPreviewViewModel get() {
    // Each call yields a new view model. The model provider it receives comes fresh from the
    // provider, so whether view models share it depends on how that provider is bound.
    return newInstance(fcTypesProvider.get());
  }

  public static IpAddressCameraRegistrationPreviewViewModel_Factory create(
      Provider<IFCModelsProvider> fcTypesProvider) {
    return new IpAddressCameraRegistrationPreviewViewModel_Factory(fcTypesProvider);
  }

  public static IpAddressCameraRegistrationPreviewViewModel newInstance(
      IFCModelsProvider fcTypesProvider) {
    return new IpAddressCameraRegistrationPreviewViewModel(fcTypesProvider);
  }
}
