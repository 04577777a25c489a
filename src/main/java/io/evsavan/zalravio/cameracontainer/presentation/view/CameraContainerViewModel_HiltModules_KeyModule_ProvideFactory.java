/*
 * Serves the CameraContainerViewModel key string as a Dagger Factory. get, create and provide each
 * end in KeyModule.provide, and checkNotNullFromProvides rejects a null result.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraContainerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CameraContainerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CameraContainerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory is stateless and is shared by all callers. It is created lazily the first time
   * create reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final CameraContainerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraContainerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
