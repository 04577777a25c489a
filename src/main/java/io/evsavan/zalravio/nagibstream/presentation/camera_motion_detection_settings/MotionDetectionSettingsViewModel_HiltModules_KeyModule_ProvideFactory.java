/*
 * Stateless Dagger Factory that returns the MotionDetectionSettingsViewModel key string from
 * KeyModule.provide. create hands out one lazily built shared instance held in InstanceHolder.
 */
package io.evsavan.zalravio.nagibstream.presentation.camera_motion_detection_settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MotionDetectionSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MotionDetectionSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null, since @Provides results may not be null.
    return Preconditions.checkNotNullFromProvides(MotionDetectionSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MotionDetectionSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MotionDetectionSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
