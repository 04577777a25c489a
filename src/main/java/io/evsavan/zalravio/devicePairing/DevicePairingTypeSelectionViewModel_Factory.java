/*
 * Supplies DevicePairingTypeSelectionViewModel objects to Dagger by pairing a stored provider of
 * the shared-preferences wrapper with a constructor call. create wraps a provider in a new
 * factory, get() resolves it, and newInstance builds the view model from a wrapper that is already
 * resolved.
 */
package io.evsavan.zalravio.devicePairing;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class DevicePairingTypeSelectionViewModel_Factory implements Factory<DevicePairingTypeSelectionViewModel> {
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  public DevicePairingTypeSelectionViewModel_Factory(
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public DevicePairingTypeSelectionViewModel get() {
    // The factory caches nothing, so each call asks the provider again and builds a new view
    // model.
    return newInstance(sharedPrefsProvider.get());
  }

  public static DevicePairingTypeSelectionViewModel_Factory create(
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    return new DevicePairingTypeSelectionViewModel_Factory(sharedPrefsProvider);
  }

  public static DevicePairingTypeSelectionViewModel newInstance(ISharedPrefWrapper sharedPrefs) {
    return new DevicePairingTypeSelectionViewModel(sharedPrefs);
  }
}
