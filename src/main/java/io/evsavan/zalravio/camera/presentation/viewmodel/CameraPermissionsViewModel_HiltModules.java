/*
 * Declares two Dagger modules that register CameraPermissionsViewModel with Hilt's view-model
 * lookup. BindsModule puts the view model into the HiltViewModelMap, and KeyModule adds the
 * matching key to the key set. Both use the same fully qualified class-name string.
 */
package io.evsavan.zalravio.camera.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraPermissionsViewModel_HiltModules {
  private CameraPermissionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the map under the string key below; that key must stay identical to
     * the one KeyModule.provide() returns.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.camera.presentation.viewmodel.CameraPermissionsViewModel")
    public abstract ViewModel binds(CameraPermissionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.camera.presentation.viewmodel.CameraPermissionsViewModel";
    }
  }
}
