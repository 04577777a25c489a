/*
 * Supplies a WaitingCameraNavigator by handing a Context from a provider to the module's
 * provideWaitingCameraNavigator. get reads the Context provider on every call and runs the module
 * method again each time. Nothing is cached, so any reuse of one navigator must come from a
 * caching provider the caller wraps around this factory.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraNavigator;

import javax.inject.Provider;

public final class WaitingCameraModule_ProvideWaitingCameraNavigatorFactory implements Factory<WaitingCameraNavigator> {
  private final WaitingCameraModule module;

  private final Provider<Context> contextProvider;

  public WaitingCameraModule_ProvideWaitingCameraNavigatorFactory(WaitingCameraModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WaitingCameraNavigator get() {
    return provideWaitingCameraNavigator(module, contextProvider.get());
  }

  public static WaitingCameraModule_ProvideWaitingCameraNavigatorFactory create(
      WaitingCameraModule module, Provider<Context> contextProvider) {
    return new WaitingCameraModule_ProvideWaitingCameraNavigatorFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException with a message if the module method returns null, so callers never
   * receive a null navigator from here.
   */
  public static WaitingCameraNavigator provideWaitingCameraNavigator(WaitingCameraModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideWaitingCameraNavigator(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
