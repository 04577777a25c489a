/*
 * Supplies the key-set marker for LocationCreationViewModel as a Dagger Factory<Boolean> by
 * delegating to KeyModule.provide. One shared instance lives in InstanceHolder, which the JVM
 * initializes on first use, so create needs no locking.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.viewModel;

import dagger.internal.Factory;

public final class LocationCreationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result of provide is autoboxed to Boolean to match Factory<Boolean>.
    return provide();
  }

  public static LocationCreationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocationCreationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LocationCreationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationCreationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
