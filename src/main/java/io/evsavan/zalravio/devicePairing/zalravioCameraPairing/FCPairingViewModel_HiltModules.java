/*
 * Registers FCPairingViewModel with Hilt. KeyModule puts its fully qualified class name into the
 * HiltViewModelMap key set, and BindsModule binds the view model into the HiltViewModelMap as a
 * ViewModel under that same name.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FCPairingViewModel_HiltModules {
  private FCPairingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCPairingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The Binds method needs no body; Dagger supplies the FCPairingViewModel binding itself and
     * only widens its type to ViewModel.
     */
    @Binds

    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCPairingViewModel")
    public abstract ViewModel binds(FCPairingViewModel vm);
  }
}
