/*
 * Wraps KeyModule's key string in a Dagger Factory. get() delegates to the static provide(), which
 * null-checks the module's result, and create() returns a single lazily built instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraMotionDetectionSettings;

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
    // If KeyModule.provide ever returned null, this call would throw at once instead of adding
    // null to the key set.
    return Preconditions.checkNotNullFromProvides(MotionDetectionSettingsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the single factory instance. It is built on the first call to create(), through ordinary
   * lazy class initialisation.
   */
  private static final class InstanceHolder {
    private static final MotionDetectionSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MotionDetectionSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
