/*
 * Registers ChangeEmailViewModel with Hilt through two Dagger modules. BindsModule puts the view
 * model into the HiltViewModelMap map under its fully qualified class name. KeyModule adds that
 * same name to the HiltViewModelMap.KeySet set.
 */
package io.evsavan.zalravio.changeemail.enteremail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangeEmailViewModel_HiltModules {
  private ChangeEmailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key is the same one KeyModule.provide returns, so the map entry and the key-set
     * entry name the same class.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.changeemail.enteremail.ChangeEmailViewModel")
    public abstract ViewModel binds(ChangeEmailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a constant, so the set always gets exactly this one name.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.changeemail.enteremail.ChangeEmailViewModel";
    }
  }
}
