/*
 * Pairs two Dagger modules for CameraSharingViewModel. BindsModule adds the instance to the
 * @HiltViewModelMap map under its fully qualified class name. KeyModule contributes the same
 * string to the key set. The two literals must stay identical for the map entry to be found by its
 * key.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSharing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraSharingViewModel_HiltModules {
  private CameraSharingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.cameraSharing.CameraSharingViewModel")
    public abstract ViewModel binds(CameraSharingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.cameraSharing.CameraSharingViewModel";
    }
  }
}
