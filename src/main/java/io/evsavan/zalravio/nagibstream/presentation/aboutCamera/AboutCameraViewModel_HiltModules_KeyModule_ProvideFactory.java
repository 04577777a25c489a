/*
 * Exposes KeyModule's key string as a Dagger Factory. Both get() and the static provide() return
 * the string after a null check, and create() always returns one shared instance.
 */
package io.evsavan.zalravio.nagibstream.presentation.aboutCamera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AboutCameraViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AboutCameraViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so a null never
    // reaches the key set.
    return Preconditions.checkNotNullFromProvides(AboutCameraViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initialises this holder class only when create() first reads INSTANCE, so the single
   * factory is built lazily.
   */
  private static final class InstanceHolder {
    private static final AboutCameraViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AboutCameraViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
