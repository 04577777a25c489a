/*
 * Sets the view-model factory field on a CameraPhonePremiumActivationDialog. injectMembers
 * resolves the stored provider and passes the result to the static injector, which writes the
 * dialog's field directly. The component in this package skips injectMembers and calls that static
 * method itself with its own cached provider.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.premium;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.di.CameraPhonePremiumActivationViewModelFactory;

import javax.inject.Provider;

public final class CameraPhonePremiumActivationDialog_MembersInjector implements MembersInjector<CameraPhonePremiumActivationDialog> {
  private final Provider<CameraPhonePremiumActivationViewModelFactory> cameraPhonePremiumActivationViewModelFactoryProvider;

  public CameraPhonePremiumActivationDialog_MembersInjector(
      Provider<CameraPhonePremiumActivationViewModelFactory> cameraPhonePremiumActivationViewModelFactoryProvider) {
    this.cameraPhonePremiumActivationViewModelFactoryProvider = cameraPhonePremiumActivationViewModelFactoryProvider;
  }

  public static MembersInjector<CameraPhonePremiumActivationDialog> create(
      Provider<CameraPhonePremiumActivationViewModelFactory> cameraPhonePremiumActivationViewModelFactoryProvider) {
    return new CameraPhonePremiumActivationDialog_MembersInjector(cameraPhonePremiumActivationViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CameraPhonePremiumActivationDialog instance) {
    // A new provider lookup happens on every call, so whether repeated injections receive the same
    // factory depends on the provider passed to the constructor.
    injectCameraPhonePremiumActivationViewModelFactory(instance, cameraPhonePremiumActivationViewModelFactoryProvider.get());
  }

  public static void injectCameraPhonePremiumActivationViewModelFactory(
      CameraPhonePremiumActivationDialog instance,
      CameraPhonePremiumActivationViewModelFactory cameraPhonePremiumActivationViewModelFactory) {
    // The field is assigned directly, so it must not be private for this class to reach it, and
    // the value is not null-checked here.
    instance.cameraPhonePremiumActivationViewModelFactory = cameraPhonePremiumActivationViewModelFactory;
  }
}
