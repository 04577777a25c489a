/*
 * Produces the AsyncServiceBinder for CameraStreamingService by calling the module with a Context
 * taken from its provider.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.evsavan.videos.presentation.features.cameraphone.service.AsyncServiceBinder;
import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService;
import javax.inject.Provider;

/**
 * Wraps CameraPhoneModule.provideAsyncServiceBinder(); get() calls the module every time, so a single instance depends on
 * the DoubleCheck wrapper in the component.
 */
public final class CameraPhoneModule_ProvideAsyncServiceBinderFactory implements Factory<AsyncServiceBinder<CameraStreamingService>> {
  private final CameraPhoneModule module;

  /**
   * The Context is fetched again on every get() and is never held by this factory.
   */
  private final Provider<Context> contextProvider;

  public CameraPhoneModule_ProvideAsyncServiceBinderFactory(CameraPhoneModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AsyncServiceBinder<CameraStreamingService> get() {
    return provideAsyncServiceBinder(module, contextProvider.get());
  }

  /**
   * Only forwards to the constructor.
   */
  public static CameraPhoneModule_ProvideAsyncServiceBinderFactory create(CameraPhoneModule module, Provider<Context> contextProvider) {
    return new CameraPhoneModule_ProvideAsyncServiceBinderFactory(module, contextProvider);
  }

  /**
   * The static form lets a component call the module without a factory object; a null from the
   * module becomes a NullPointerException with the message below.
   */
  public static AsyncServiceBinder<CameraStreamingService> provideAsyncServiceBinder(CameraPhoneModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAsyncServiceBinder(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
