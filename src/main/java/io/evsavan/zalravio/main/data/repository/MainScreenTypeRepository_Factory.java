/*
 * Creates MainScreenTypeRepository as a Dagger Factory from a provider of ISharedPrefWrapper. The
 * provider is resolved only in get() and passed to newInstance, which calls the constructor.
 */
package io.evsavan.zalravio.main.data.repository;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class MainScreenTypeRepository_Factory implements Factory<MainScreenTypeRepository> {
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  public MainScreenTypeRepository_Factory(Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public MainScreenTypeRepository get() {
    // Each call builds a new repository around whatever wrapper the provider returns at that time.
    return newInstance(sharedPrefsProvider.get());
  }

  public static MainScreenTypeRepository_Factory create(
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    return new MainScreenTypeRepository_Factory(sharedPrefsProvider);
  }

  public static MainScreenTypeRepository newInstance(ISharedPrefWrapper sharedPrefs) {
    return new MainScreenTypeRepository(sharedPrefs);
  }
}
