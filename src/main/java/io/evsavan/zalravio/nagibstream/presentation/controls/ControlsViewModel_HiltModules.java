/*
 * Registers ControlsViewModel with Hilt's HiltViewModelMap under its fully qualified class name as
 * a string key. KeyModule adds that name to the map's key set, and BindsModule binds the ViewModel
 * into the map under the same name. The two strings must match exactly, and both must change
 * together if the class is renamed or moved.
 */
package io.evsavan.zalravio.nagibstream.presentation.controls;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ControlsViewModel_HiltModules {
  private ControlsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.controls.ControlsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Only declares the binding; the ControlsViewModel instance comes from that type's own binding
     * and is exposed here as a plain ViewModel.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.controls.ControlsViewModel")
    public abstract ViewModel binds(ControlsViewModel vm);
  }
}
