/*
 * Registers ManageSpaceViewModel with Hilt's view model lookup through two Dagger modules that
 * share one class-name key.
 */
package io.evsavan.zalravio.managespace;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ManageSpaceViewModel_HiltModules {
  private ManageSpaceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected ManageSpaceViewModel into the view model map under its class-name string.
     * That string must equal the one KeyModule returns.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.managespace.ManageSpaceViewModel")
    public abstract ViewModel binds(ManageSpaceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class name to Hilt's key set, so the map entry can be looked up.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.managespace.ManageSpaceViewModel";
    }
  }
}
