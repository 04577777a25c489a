/*
 * Adds MotionDetectionSettingsViewModel to Hilt's view model registry through two Dagger modules
 * tied together by one string key, the class's fully qualified name. BindsModule binds the
 * instance as a ViewModel map entry under that key. KeyModule contributes the same string to the
 * key set.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraMotionDetectionSettings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MotionDetectionSettingsViewModel_HiltModules {
  private MotionDetectionSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.cameraMotionDetectionSettings.MotionDetectionSettingsViewModel")
    public abstract ViewModel binds(MotionDetectionSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.cameraMotionDetectionSettings.MotionDetectionSettingsViewModel";
    }
  }
}
