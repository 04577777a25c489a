/*
 * Adapts the module's analytics provide method to a Dagger Factory. get() forwards to the static
 * helper, which calls the module method and rejects a null result. Every get() calls the module
 * again, and the component wraps this factory in DoubleCheck so that only one analytics object is
 * made per component.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.viewmodel.CameraPhonePremiumActivationAnalythics;

public final class CameraPhonePremiumModule_ProvideCameraPhonePremiumActivationAnalythicsFactory implements Factory<CameraPhonePremiumActivationAnalythics> {
  private final CameraPhonePremiumModule module;

  public CameraPhonePremiumModule_ProvideCameraPhonePremiumActivationAnalythicsFactory(
      CameraPhonePremiumModule module) {
    this.module = module;
  }

  @Override
  public CameraPhonePremiumActivationAnalythics get() {
    return provideCameraPhonePremiumActivationAnalythics(module);
  }

  public static CameraPhonePremiumModule_ProvideCameraPhonePremiumActivationAnalythicsFactory create(
      CameraPhonePremiumModule module) {
    return new CameraPhonePremiumModule_ProvideCameraPhonePremiumActivationAnalythicsFactory(module);
  }

  public static CameraPhonePremiumActivationAnalythics provideCameraPhonePremiumActivationAnalythics(
      CameraPhonePremiumModule instance) {
    // A null from the module throws NullPointerException with this message, because the module
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideCameraPhonePremiumActivationAnalythics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
