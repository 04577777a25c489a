/*
 * Supplies the key-set marker for LocationListViewModel as a Dagger Factory<Boolean> by delegating
 * to KeyModule.provide. A single shared instance lives in InstanceHolder, which the JVM
 * initializes lazily and once, so create needs no locking.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

import dagger.internal.Factory;

public final class LocationListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result of provide to match Factory<Boolean>.
    return provide();
  }

  public static LocationListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocationListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LocationListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
