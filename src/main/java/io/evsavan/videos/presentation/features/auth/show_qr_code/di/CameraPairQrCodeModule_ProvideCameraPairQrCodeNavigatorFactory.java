/*
 * Supplies the ShowQrCodeNavigator for the QR-code screen. It takes a Context and a CameraSetState
 * from their providers and hands them to CameraPairQrCodeModule.provideCameraPairQrCodeNavigator.
 * get() delegates to the static method, which callers that already hold the instances can also
 * use.
 */
package io.evsavan.videos.presentation.features.auth.show_qr_code.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import io.evsavan.videos.domain.states.CameraSetState;
import io.evsavan.videos.presentation.features.auth.show_qr_code.viewmodel.ShowQrCodeNavigator;

import javax.inject.Provider;

public final class CameraPairQrCodeModule_ProvideCameraPairQrCodeNavigatorFactory implements Factory<ShowQrCodeNavigator> {
  private final CameraPairQrCodeModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CameraSetState> cameraSetStateProvider;

  public CameraPairQrCodeModule_ProvideCameraPairQrCodeNavigatorFactory(CameraPairQrCodeModule module, Provider<Context> contextProvider, Provider<CameraSetState> cameraSetStateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cameraSetStateProvider = cameraSetStateProvider;
  }

  /**
   * Both providers are read on every call, context first, and the module runs each time, so this
   * class caches no navigator.
   */
  @Override
  public ShowQrCodeNavigator get() {
    return provideCameraPairQrCodeNavigator(module, contextProvider.get(), cameraSetStateProvider.get());
  }

  public static CameraPairQrCodeModule_ProvideCameraPairQrCodeNavigatorFactory create(CameraPairQrCodeModule module, Provider<Context> contextProvider, Provider<CameraSetState> cameraSetStateProvider) {
    return new CameraPairQrCodeModule_ProvideCameraPairQrCodeNavigatorFactory(module, contextProvider, cameraSetStateProvider);
  }

  /**
   * A null from the module is never passed on: checkNotNull throws a NullPointerException carrying
   * the message below.
   */
  public static ShowQrCodeNavigator provideCameraPairQrCodeNavigator(CameraPairQrCodeModule instance, Context context, CameraSetState cameraSetState) {
    return Preconditions.checkNotNull(instance.provideCameraPairQrCodeNavigator(context, cameraSetState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
