/*
 * Registers MotionDetectionSettingsViewModel with Hilt's view model lookup. BindsModule maps the
 * class's fully qualified name to the view model as a ViewModel, and KeyModule contributes the
 * same name to the key set. The name must be identical in both places, or lookup by key fails.
 */
package io.evsavan.zalravio.nagibstream.presentation.camera_motion_detection_settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MotionDetectionSettingsViewModel_HiltModules {
  /**
   * The private constructor keeps this container for the two modules from being instantiated
   * outside the class.
   */
  private MotionDetectionSettingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.camera_motion_detection_settings.MotionDetectionSettingsViewModel")
    public abstract ViewModel binds(MotionDetectionSettingsViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.camera_motion_detection_settings.MotionDetectionSettingsViewModel";
    }
  }
}
