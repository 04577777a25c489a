/*
 * Registers CameraSettingsViewModel with Hilt's view model lookup under one key, the class's fully
 * qualified name. BindsModule places the instance in the ViewModel map with that key. KeyModule
 * adds the identical string to the key set, so the two modules name the same entry.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraSettingsViewModel_HiltModules {
  private CameraSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.cameraSettings.CameraSettingsViewModel")
    public abstract ViewModel binds(CameraSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.cameraSettings.CameraSettingsViewModel";
    }
  }
}
