/*
 * Makes CameraRenamingViewModel discoverable by Hilt's view model lookup through two Dagger
 * modules that share the key string, the class's fully qualified name. BindsModule maps that key
 * to the instance as a ViewModel. KeyModule puts the same string into the key set.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraRenamingViewModel_HiltModules {
  private CameraRenamingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.cameraSettings.CameraRenamingViewModel")
    public abstract ViewModel binds(CameraRenamingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.cameraSettings.CameraRenamingViewModel";
    }
  }
}
