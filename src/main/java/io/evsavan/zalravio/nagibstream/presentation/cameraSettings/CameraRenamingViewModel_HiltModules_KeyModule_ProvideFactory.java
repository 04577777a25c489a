/*
 * Supplies KeyModule's key string through a Dagger Factory. Both get() and the static provide()
 * null-check and return the string, and create() gives back one shared instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraRenamingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CameraRenamingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the @Provides method makes this throw at once, instead of reaching the key set.
    return Preconditions.checkNotNullFromProvides(CameraRenamingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The shared factory is created the first time create() touches this class, because of JVM lazy
   * class initialisation.
   */
  private static final class InstanceHolder {
    private static final CameraRenamingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraRenamingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
