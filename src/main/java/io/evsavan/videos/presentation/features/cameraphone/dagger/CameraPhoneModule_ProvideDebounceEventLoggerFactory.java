/*
 * Produces a ThrottleEventLogger through the module method named provideDebounceEventLogger.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.evsavan.videos.presentation.utils.analytics.events.ThrottleEventLogger;

/**
 * Wraps CameraPhoneModule.provideDebounceEventLogger(); get() calls the module every time, so a single instance depends on
 * the DoubleCheck wrapper in the component.
 */
public final class CameraPhoneModule_ProvideDebounceEventLoggerFactory implements Factory<ThrottleEventLogger> {
  /**
   * Only the module is held, since this provide method needs no other dependency.
   */
  private final CameraPhoneModule module;

  public CameraPhoneModule_ProvideDebounceEventLoggerFactory(CameraPhoneModule module) {
    this.module = module;
  }

  @Override
  public ThrottleEventLogger get() {
    return provideDebounceEventLogger(module);
  }

  public static CameraPhoneModule_ProvideDebounceEventLoggerFactory create(CameraPhoneModule module) {
    return new CameraPhoneModule_ProvideDebounceEventLoggerFactory(module);
  }

  /**
   * Callable without a factory object; it passes on the module's result unless that is null, which
   * becomes a NullPointerException with the message below.
   */
  public static ThrottleEventLogger provideDebounceEventLogger(CameraPhoneModule instance) {
    return Preconditions.checkNotNull(instance.provideDebounceEventLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
