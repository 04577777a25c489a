/*
 * Registers MobileDeviceTypeSelectionViewModel with Hilt's view-model map through two Dagger
 * modules. KeyModule adds the class name string to the key set, and BindsModule maps that same
 * string to the view model as a ViewModel.
 */
package io.evsavan.zalravio.devicePairing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MobileDeviceTypeSelectionViewModel_HiltModules {
  private MobileDeviceTypeSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.devicePairing.MobileDeviceTypeSelectionViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey text equals the string returned by KeyModule.provide, so the key set entry and
     * the map entry name the same view model.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.devicePairing.MobileDeviceTypeSelectionViewModel")
    public abstract ViewModel binds(MobileDeviceTypeSelectionViewModel vm);
  }
}
