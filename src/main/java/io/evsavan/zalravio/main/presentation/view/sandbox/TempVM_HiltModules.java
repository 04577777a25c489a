/*
 * Registers TempVM with Hilt's view-model lookup through two Dagger modules. BindsModule puts the
 * instance into the HiltViewModelMap under its fully qualified class name, and KeyModule adds that
 * same name to the key set.
 */
package io.evsavan.zalravio.main.presentation.view.sandbox;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TempVM_HiltModules {
  private TempVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.main.presentation.view.sandbox.TempVM")
    public abstract ViewModel binds(TempVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // This string must match the @StringKey on binds exactly, because the key set and the map
      // entry are paired by it.
      return "io.evsavan.zalravio.main.presentation.view.sandbox.TempVM";
    }
  }
}
