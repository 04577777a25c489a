/*
 * Registers BottomPaywallViewModel with Hilt's view model lookup in two parts. BindsModule puts
 * the view model into the HiltViewModelMap, and KeyModule adds the same key to the key set. Both
 * strings must equal the fully qualified class name, or the map entry and the key set will not
 * match.
 */
package io.evsavan.zalravio.bottompaywall.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BottomPaywallViewModel_HiltModules {
  private BottomPaywallViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.bottompaywall.viewmodel.BottomPaywallViewModel")
    public abstract ViewModel binds(BottomPaywallViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.bottompaywall.viewmodel.BottomPaywallViewModel";
    }
  }
}
