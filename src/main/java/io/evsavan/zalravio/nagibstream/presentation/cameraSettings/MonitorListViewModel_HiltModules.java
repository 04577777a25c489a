/*
 * Registers MonitorListViewModel with Hilt's view model lookup, keyed by the class's fully
 * qualified name. BindsModule adds the instance to the ViewModel map under that key. KeyModule
 * contributes the same string to the key set, so both entries line up.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MonitorListViewModel_HiltModules {
  private MonitorListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.cameraSettings.MonitorListViewModel")
    public abstract ViewModel binds(MonitorListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.cameraSettings.MonitorListViewModel";
    }
  }
}
