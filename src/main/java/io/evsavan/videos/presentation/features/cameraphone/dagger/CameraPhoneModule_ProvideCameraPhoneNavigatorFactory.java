/*
 * Produces the CameraPhoneNavigator from the module's no-argument method.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.evsavan.videos.presentation.features.cameraphone.viewmodel.CameraPhoneNavigator;

/**
 * Wraps CameraPhoneModule.provideCameraPhoneNavigator(); get() calls the module every time, so a single instance depends on
 * the DoubleCheck wrapper in the component.
 */
public final class CameraPhoneModule_ProvideCameraPhoneNavigatorFactory implements Factory<CameraPhoneNavigator> {
  /**
   * The module instance is the only state, and the factory adds nothing of its own.
   */
  private final CameraPhoneModule module;

  public CameraPhoneModule_ProvideCameraPhoneNavigatorFactory(CameraPhoneModule module) {
    this.module = module;
  }

  @Override
  public CameraPhoneNavigator get() {
    return provideCameraPhoneNavigator(module);
  }

  public static CameraPhoneModule_ProvideCameraPhoneNavigatorFactory create(CameraPhoneModule module) {
    return new CameraPhoneModule_ProvideCameraPhoneNavigatorFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException with a fixed message instead of being
   * handed on.
   */
  public static CameraPhoneNavigator provideCameraPhoneNavigator(CameraPhoneModule instance) {
    return Preconditions.checkNotNull(instance.provideCameraPhoneNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
