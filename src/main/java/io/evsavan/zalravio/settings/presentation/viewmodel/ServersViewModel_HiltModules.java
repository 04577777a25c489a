/*
 * Registers ServersViewModel with Hilt's view-model lookup through two Dagger modules. BindsModule
 * binds the view model as a ViewModel in the HiltViewModelMap under its fully qualified class
 * name, and KeyModule contributes that same name to the key set. Both literals must stay equal for
 * the key to find its map entry.
 */
package io.evsavan.zalravio.settings.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ServersViewModel_HiltModules {
  private ServersViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.settings.presentation.viewmodel.ServersViewModel")
    public abstract ViewModel binds(ServersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.settings.presentation.viewmodel.ServersViewModel";
    }
  }
}
