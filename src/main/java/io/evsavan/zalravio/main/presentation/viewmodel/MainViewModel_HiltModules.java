/*
 * Registers MainViewModel with Hilt's view-model lookup through two Dagger modules. KeyModule adds
 * the class's fully qualified name to a string set, and BindsModule puts the MainViewModel binding
 * into a map under that same string. Both string literals must equal each other and the class
 * name.
 */
package io.evsavan.zalravio.main.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // This string must match the @StringKey below exactly, or the key would have no bound view
      // model to look up.
      return "io.evsavan.zalravio.main.presentation.viewmodel.MainViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.main.presentation.viewmodel.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }
}
