/*
 * Dagger Factory that returns the view model key string from KeyModule.provide, wrapped in a null
 * check. It holds no state, so one shared instance is created lazily through InstanceHolder and
 * handed out by create.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraControllingAndTimelineViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CameraControllingAndTimelineViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() returns null, because @Provides methods may not
    // return null.
    return Preconditions.checkNotNullFromProvides(CameraControllingAndTimelineViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CameraControllingAndTimelineViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraControllingAndTimelineViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
