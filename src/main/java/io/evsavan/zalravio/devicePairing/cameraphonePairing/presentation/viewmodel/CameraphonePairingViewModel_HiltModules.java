/*
 * Registers CameraphonePairingViewModel with Hilt's view model lookup. BindsModule binds the
 * instance into a ViewModel map keyed by its fully qualified class name, and KeyModule adds that
 * same name to the key set, so Hilt can find this view model by class name.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraphonePairingViewModel_HiltModules {
  private CameraphonePairingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel.CameraphonePairingViewModel")
    public abstract ViewModel binds(CameraphonePairingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Must stay identical to the @StringKey in BindsModule.
      return "io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel.CameraphonePairingViewModel";
    }
  }
}
