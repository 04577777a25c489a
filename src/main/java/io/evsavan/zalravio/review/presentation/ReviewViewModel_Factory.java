/*
 * Builds ReviewViewModel for Dagger from a device info interactor and a shared preferences
 * wrapper. get fetches both from the providers held since construction, and newInstance calls the
 * constructor.
 */
package io.evsavan.zalravio.review.presentation;

import dagger.internal.Factory;

import io.evsavan.zalravio.appcomponent.domain.interactor.IDeviceInfoInteractor;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class ReviewViewModel_Factory implements Factory<ReviewViewModel> {
  private final Provider<IDeviceInfoInteractor> deviceInfoInteractorProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  public ReviewViewModel_Factory(Provider<IDeviceInfoInteractor> deviceInfoInteractorProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    this.deviceInfoInteractorProvider = deviceInfoInteractorProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
  }

  @Override
  public ReviewViewModel get() {
    // Both providers are queried on every call, in the order of the constructor's parameters.
    return newInstance(deviceInfoInteractorProvider.get(), sharedPrefWrapperProvider.get());
  }

  /**
   * The provider order here must match the constructor so that each field gets the right source.
   */
  public static ReviewViewModel_Factory create(
      Provider<IDeviceInfoInteractor> deviceInfoInteractorProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    return new ReviewViewModel_Factory(deviceInfoInteractorProvider, sharedPrefWrapperProvider);
  }

  /**
   * Static, so any caller holding both dependencies can build the view model without providers.
   */
  public static ReviewViewModel newInstance(IDeviceInfoInteractor deviceInfoInteractor,
      ISharedPrefWrapper sharedPrefWrapper) {
    return new ReviewViewModel(deviceInfoInteractor, sharedPrefWrapper);
  }
}
