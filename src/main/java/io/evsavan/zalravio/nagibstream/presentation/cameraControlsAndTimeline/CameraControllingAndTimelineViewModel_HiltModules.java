/*
 * Registers CameraControllingAndTimelineViewModel with Hilt's view model lookup. BindsModule puts
 * the view model into a map of ViewModel keyed by its fully qualified class name, and KeyModule
 * adds the same name to a key set. The two strings must match exactly for the binding to be found.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraControllingAndTimelineViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of the two modules from being instantiated from
   * outside the class.
   */
  private CameraControllingAndTimelineViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline.CameraControllingAndTimelineViewModel")
    public abstract ViewModel binds(CameraControllingAndTimelineViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline.CameraControllingAndTimelineViewModel";
    }
  }
}
