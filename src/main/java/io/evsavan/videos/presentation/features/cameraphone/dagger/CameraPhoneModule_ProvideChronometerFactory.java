/*
 * Produces a Chronometer from the module's no-argument method.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.evsavan.videos.presentation.features.cameraphone.Chronometer;

/**
 * Wraps CameraPhoneModule.provideChronometer(); get() calls the module every time, so a single instance depends on
 * the DoubleCheck wrapper in the component.
 */
public final class CameraPhoneModule_ProvideChronometerFactory implements Factory<Chronometer> {
  private final CameraPhoneModule module;

  public CameraPhoneModule_ProvideChronometerFactory(CameraPhoneModule module) {
    this.module = module;
  }

  @Override
  public Chronometer get() {
    return provideChronometer(module);
  }

  public static CameraPhoneModule_ProvideChronometerFactory create(CameraPhoneModule module) {
    return new CameraPhoneModule_ProvideChronometerFactory(module);
  }

  /**
   * Each Chronometer made this way has its own main-looper handler and start time, so two copies
   * would count separately.
   */
  public static Chronometer provideChronometer(CameraPhoneModule instance) {
    // Throws NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(instance.provideChronometer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
