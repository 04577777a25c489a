/*
 * Registers LocalCameraPlayerContainerViewModel with Hilt's HiltViewModelMap, keyed by its fully
 * qualified class name. KeyModule adds that name to the map's key set, and BindsModule binds the
 * ViewModel into the map under the identical string. Renaming or moving the class requires both
 * strings to change together.
 */
package io.evsavan.zalravio.nagibstream.presentation.localCameraPlayerContainer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LocalCameraPlayerContainerViewModel_HiltModules {
  private LocalCameraPlayerContainerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.localCameraPlayerContainer.LocalCameraPlayerContainerViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding: the instance comes from the ViewModel's own binding and is only exposed
     * here as a ViewModel.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.localCameraPlayerContainer.LocalCameraPlayerContainerViewModel")
    public abstract ViewModel binds(LocalCameraPlayerContainerViewModel vm);
  }
}
