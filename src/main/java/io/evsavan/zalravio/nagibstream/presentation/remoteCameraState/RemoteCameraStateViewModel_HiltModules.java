/*
 * Registers RemoteCameraStateViewModel with Hilt's view model lookup. BindsModule puts the
 * instance into a map of ViewModel keyed by its fully qualified class name, and KeyModule adds
 * that same name to a key set. The two strings must match exactly for the entry to be found.
 */
package io.evsavan.zalravio.nagibstream.presentation.remoteCameraState;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RemoteCameraStateViewModel_HiltModules {
  private RemoteCameraStateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.remoteCameraState.RemoteCameraStateViewModel")
    public abstract ViewModel binds(RemoteCameraStateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Must stay identical to the @StringKey on BindsModule.binds.
      return "io.evsavan.zalravio.nagibstream.presentation.remoteCameraState.RemoteCameraStateViewModel";
    }
  }
}
