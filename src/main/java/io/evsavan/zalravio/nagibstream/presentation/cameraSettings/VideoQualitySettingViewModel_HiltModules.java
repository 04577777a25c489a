/*
 * Registers VideoQualitySettingViewModel with Hilt's ViewModel lookup in two halves that share one
 * fully qualified class-name string. BindsModule, installed in ViewModelComponent, puts the
 * injected instance into the string-keyed ViewModel map. KeyModule, installed in
 * ActivityRetainedComponent, adds the same string to the key set. Both literals must match
 * character for character so that the key set and the map name the same ViewModel.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VideoQualitySettingViewModel_HiltModules {
  /**
   * The private constructor means the class only holds the two nested modules and is never
   * instantiated.
   */
  private VideoQualitySettingViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.cameraSettings.VideoQualitySettingViewModel")
    public abstract ViewModel binds(VideoQualitySettingViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.cameraSettings.VideoQualitySettingViewModel";
    }
  }
}
