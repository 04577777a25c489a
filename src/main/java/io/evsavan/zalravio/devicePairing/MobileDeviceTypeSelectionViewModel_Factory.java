/*
 * Builds MobileDeviceTypeSelectionViewModel instances for Dagger. get() takes an
 * ISharedPrefWrapper from the stored provider on each call and passes it to newInstance, which
 * calls the view model's constructor.
 */
package io.evsavan.zalravio.devicePairing;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class MobileDeviceTypeSelectionViewModel_Factory implements Factory<MobileDeviceTypeSelectionViewModel> {
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  public MobileDeviceTypeSelectionViewModel_Factory(
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public MobileDeviceTypeSelectionViewModel get() {
    // The provider is queried on every get(), so whether separate view models share one
    // ISharedPrefWrapper depends on how that provider is scoped.
    return newInstance(sharedPrefsProvider.get());
  }

  public static MobileDeviceTypeSelectionViewModel_Factory create(
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    return new MobileDeviceTypeSelectionViewModel_Factory(sharedPrefsProvider);
  }

  public static MobileDeviceTypeSelectionViewModel newInstance(ISharedPrefWrapper sharedPrefs) {
    return new MobileDeviceTypeSelectionViewModel(sharedPrefs);
  }
}
