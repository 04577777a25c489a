/*
 * Supplies DeviceRegistrationTypeSelectionViewModel to Dagger from an ISharedPrefWrapper provider.
 * get() resolves the provider on each call and passes the result to newInstance, so every call
 * returns a new view model.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class DeviceRegistrationTypeSelectionViewModel_Factory implements Factory<DeviceRegistrationTypeSelectionViewModel> {
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  public DeviceRegistrationTypeSelectionViewModel_Factory(
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public DeviceRegistrationTypeSelectionViewModel get() {
    return newInstance(sharedPrefsProvider.get());
  }

  public static DeviceRegistrationTypeSelectionViewModel_Factory create(
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    return new DeviceRegistrationTypeSelectionViewModel_Factory(sharedPrefsProvider);
  }

  /**
   * newInstance takes a wrapper that is already resolved, so other code can build the view model
   * without going through a provider.
   */
  public static DeviceRegistrationTypeSelectionViewModel newInstance(
      ISharedPrefWrapper sharedPrefs) {
    return new DeviceRegistrationTypeSelectionViewModel(sharedPrefs);
  }
}
