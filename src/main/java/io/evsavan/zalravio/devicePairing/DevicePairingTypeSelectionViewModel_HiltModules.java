/*
 * Registers DevicePairingTypeSelectionViewModel with Hilt's view model lookup in two halves.
 * BindsModule puts the instance into a ViewModel map under its fully qualified class name, and
 * KeyModule adds that same name to a key set.
 */
package io.evsavan.zalravio.devicePairing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DevicePairingTypeSelectionViewModel_HiltModules {
  private DevicePairingTypeSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.devicePairing.DevicePairingTypeSelectionViewModel")
    public abstract ViewModel binds(DevicePairingTypeSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey in BindsModule, or the key set and the map no longer line up.
      return "io.evsavan.zalravio.devicePairing.DevicePairingTypeSelectionViewModel";
    }
  }
}
