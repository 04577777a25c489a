/*
 * Produces a CameraDetailActivityNavigator by handing a Context to
 * CameraDetailsModule.provideCameraDetailActivityNavigator. get pulls the Context from its
 * provider on each call, and the static helper rejects a null result.
 */
package io.evsavan.videos.presentation.features.cameradetails.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.features.cameradetails.viewmodel.CameraDetailActivityNavigator;

import javax.inject.Provider;

public final class CameraDetailsModule_ProvideCameraDetailActivityNavigatorFactory implements Factory<CameraDetailActivityNavigator> {
  private final CameraDetailsModule module;

  private final Provider<Context> contextProvider;

  public CameraDetailsModule_ProvideCameraDetailActivityNavigatorFactory(CameraDetailsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here, so every call reaches the module again; DaggerCameraDetailsComponent
   * wraps this factory in DoubleCheck so the module method runs once per component.
   */
  @Override
  public CameraDetailActivityNavigator get() {
    return provideCameraDetailActivityNavigator(module, contextProvider.get());
  }

  public static CameraDetailsModule_ProvideCameraDetailActivityNavigatorFactory create(
      CameraDetailsModule module, Provider<Context> contextProvider) {
    return new CameraDetailsModule_ProvideCameraDetailActivityNavigatorFactory(module, contextProvider);
  }

  /**
   * A null from the module ends in a NullPointerException carrying the message below instead of a
   * null navigator.
   */
  public static CameraDetailActivityNavigator provideCameraDetailActivityNavigator(
      CameraDetailsModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideCameraDetailActivityNavigator(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
