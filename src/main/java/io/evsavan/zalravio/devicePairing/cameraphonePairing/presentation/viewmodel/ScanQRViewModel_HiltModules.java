/*
 * Registers ScanQRViewModel with Hilt through two Dagger modules. KeyModule contributes its fully
 * qualified class name to the HiltViewModelMap key set, and BindsModule enters the view model into
 * the HiltViewModelMap as a ViewModel under that same string.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScanQRViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of nested modules from being instantiated.
   */
  private ScanQRViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel.ScanQRViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel.ScanQRViewModel")
    public abstract ViewModel binds(ScanQRViewModel vm);
  }
}
