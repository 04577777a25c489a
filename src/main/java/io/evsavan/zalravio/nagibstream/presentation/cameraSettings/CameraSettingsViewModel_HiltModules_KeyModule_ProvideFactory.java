/*
 * Presents KeyModule's key string as a Dagger Factory. get() calls the static provide(), which
 * null-checks and returns the string, and create() always returns one shared instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CameraSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If the @Provides method returned null, this would throw rather than hand null on to the key
    // set.
    return Preconditions.checkNotNullFromProvides(CameraSettingsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initialises this holder class only when create() first needs INSTANCE, so the factory
   * is built lazily.
   */
  private static final class InstanceHolder {
    private static final CameraSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
