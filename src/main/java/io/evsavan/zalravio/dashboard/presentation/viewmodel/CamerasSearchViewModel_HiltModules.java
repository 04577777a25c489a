/*
 * Registers CamerasSearchViewModel with Hilt. BindsModule puts the class into the HiltViewModelMap
 * map under its fully qualified name. KeyModule contributes the same name to the
 * HiltViewModelMap.KeySet set.
 */
package io.evsavan.zalravio.dashboard.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CamerasSearchViewModel_HiltModules {
  private CamerasSearchViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey value equals the string KeyModule.provide returns, so the map entry and the
     * key-set entry name the same class.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.dashboard.presentation.viewmodel.CamerasSearchViewModel")
    public abstract ViewModel binds(CamerasSearchViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a constant, adding exactly one name to the key set.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.dashboard.presentation.viewmodel.CamerasSearchViewModel";
    }
  }
}
