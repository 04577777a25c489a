/*
 * Serves the CameraAddedViewModel key string as a Dagger Factory. get, create and provide all
 * route to KeyModule.provide, and the result is checked so that it is not null.
 */
package io.evsavan.zalravio.cameraadded;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraAddedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CameraAddedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CameraAddedViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory holds no state, so one instance serves every caller; the holder class builds it
   * only when create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final CameraAddedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraAddedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
