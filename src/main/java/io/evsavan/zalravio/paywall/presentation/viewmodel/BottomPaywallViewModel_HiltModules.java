/*
 * Registers BottomPaywallViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule puts the view model into the HiltViewModelMap of ViewModel bindings, keyed by its
 * fully qualified class name. KeyModule adds that same name to the key set. The two string
 * literals are identical, and changing one without the other would separate the map entry from its
 * key.
 */
package io.evsavan.zalravio.paywall.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BottomPaywallViewModel_HiltModules {
  private BottomPaywallViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.paywall.presentation.viewmodel.BottomPaywallViewModel")
    public abstract ViewModel binds(BottomPaywallViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.paywall.presentation.viewmodel.BottomPaywallViewModel";
    }
  }
}
