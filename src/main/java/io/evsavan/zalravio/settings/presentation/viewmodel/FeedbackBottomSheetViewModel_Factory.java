/*
 * Creates FeedbackBottomSheetViewModel objects for Dagger from an IDeviceInfoInteractor and an
 * ISharedPrefWrapper. The two providers are stored when the factory is built, either through the
 * constructor or through create. Each get() asks both providers for a value and forwards them to
 * newInstance in constructor order, and newInstance calls the constructor.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.appcomponent.domain.interactor.IDeviceInfoInteractor;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class FeedbackBottomSheetViewModel_Factory implements Factory<FeedbackBottomSheetViewModel> {
  private final Provider<IDeviceInfoInteractor> deviceInfoInteractorProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  public FeedbackBottomSheetViewModel_Factory(
      Provider<IDeviceInfoInteractor> deviceInfoInteractorProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    this.deviceInfoInteractorProvider = deviceInfoInteractorProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
  }

  @Override
  public FeedbackBottomSheetViewModel get() {
    // Each call fetches fresh values from both providers and builds a new view model, since the
    // factory itself caches nothing.
    return newInstance(deviceInfoInteractorProvider.get(), sharedPrefWrapperProvider.get());
  }

  public static FeedbackBottomSheetViewModel_Factory create(
      Provider<IDeviceInfoInteractor> deviceInfoInteractorProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    return new FeedbackBottomSheetViewModel_Factory(deviceInfoInteractorProvider, sharedPrefWrapperProvider);
  }

  /**
   * Builds the view model directly when both dependencies are already at hand.
   */
  public static FeedbackBottomSheetViewModel newInstance(IDeviceInfoInteractor deviceInfoInteractor,
      ISharedPrefWrapper sharedPrefWrapper) {
    return new FeedbackBottomSheetViewModel(deviceInfoInteractor, sharedPrefWrapper);
  }
}
