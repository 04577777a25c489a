/*
 * Wraps the module's view-model factory provision method as a Dagger Factory. get pulls a
 * premium-check use case and a scheduler bundle from their providers and passes them, with the
 * module, to the static provide method. That method calls the module and rejects a null result.
 * create lets a component build this factory, and the static provide method lets callers use
 * values they already hold.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;

import javax.inject.Provider;

public final class CameraPhoneSettingsModule_ProvideCameraPhoneSettingsViewModelFactoryFactory implements Factory<CameraPhoneSettingsViewModelFactory> {
  /**
   * Held only so its provision method can be called on each get. It carries no state of its own
   * here.
   */
  private final CameraPhoneSettingsModule module;

  private final Provider<CheckPremiumFromCacheUseCase> checkPremiumFromCacheUseCaseProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  public CameraPhoneSettingsModule_ProvideCameraPhoneSettingsViewModelFactoryFactory(
      CameraPhoneSettingsModule module,
      Provider<CheckPremiumFromCacheUseCase> checkPremiumFromCacheUseCaseProvider,
      Provider<RxSchedulers> rxSchedulersProvider) {
    this.module = module;
    this.checkPremiumFromCacheUseCaseProvider = checkPremiumFromCacheUseCaseProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
  }

  @Override
  public CameraPhoneSettingsViewModelFactory get() {
    // Each call asks both providers again and builds a new result, so any reuse of the returned
    // factory has to come from a wrapper such as DoubleCheck in the component.
    return provideCameraPhoneSettingsViewModelFactory(module, checkPremiumFromCacheUseCaseProvider.get(), rxSchedulersProvider.get());
  }

  public static CameraPhoneSettingsModule_ProvideCameraPhoneSettingsViewModelFactoryFactory create(
      CameraPhoneSettingsModule module,
      Provider<CheckPremiumFromCacheUseCase> checkPremiumFromCacheUseCaseProvider,
      Provider<RxSchedulers> rxSchedulersProvider) {
    return new CameraPhoneSettingsModule_ProvideCameraPhoneSettingsViewModelFactoryFactory(module, checkPremiumFromCacheUseCaseProvider, rxSchedulersProvider);
  }

  public static CameraPhoneSettingsViewModelFactory provideCameraPhoneSettingsViewModelFactory(
      CameraPhoneSettingsModule instance,
      CheckPremiumFromCacheUseCase checkPremiumFromCacheUseCase, RxSchedulers rxSchedulers) {
    // If the module returns null, Preconditions throws NullPointerException with this message, so
    // callers never receive null from this method.
    return Preconditions.checkNotNull(instance.provideCameraPhoneSettingsViewModelFactory(checkPremiumFromCacheUseCase, rxSchedulers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
