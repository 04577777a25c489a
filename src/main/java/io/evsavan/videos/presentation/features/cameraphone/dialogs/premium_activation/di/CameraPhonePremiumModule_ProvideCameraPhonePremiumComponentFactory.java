/*
 * Supplies the CameraPhonePremiumActivationViewModelFactory returned by the module method
 * provideCameraPhonePremiumComponent. The constructor stores the module and three providers. get()
 * resolves the use case, schedulers and analytics providers in that order and passes them, with
 * the module, to the static helper, which invokes the module and rejects null. The component
 * builds this factory through create and caches its result with DoubleCheck, so the module runs at
 * most once per component.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.usecases.ActivatePremiumUseCase;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.viewmodel.CameraPhonePremiumActivationAnalythics;

import javax.inject.Provider;

public final class CameraPhonePremiumModule_ProvideCameraPhonePremiumComponentFactory implements Factory<CameraPhonePremiumActivationViewModelFactory> {
  private final CameraPhonePremiumModule module;

  private final Provider<ActivatePremiumUseCase> activatePremiumUseCaseProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<CameraPhonePremiumActivationAnalythics> cameraPhonePremiumActivationAnalythicsProvider;

  public CameraPhonePremiumModule_ProvideCameraPhonePremiumComponentFactory(
      CameraPhonePremiumModule module,
      Provider<ActivatePremiumUseCase> activatePremiumUseCaseProvider,
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<CameraPhonePremiumActivationAnalythics> cameraPhonePremiumActivationAnalythicsProvider) {
    this.module = module;
    this.activatePremiumUseCaseProvider = activatePremiumUseCaseProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.cameraPhonePremiumActivationAnalythicsProvider = cameraPhonePremiumActivationAnalythicsProvider;
  }

  @Override
  public CameraPhonePremiumActivationViewModelFactory get() {
    // All three dependencies are resolved on every call. In the component the analytics provider
    // is DoubleCheck-wrapped and always returns the same object, while the use case and schedulers
    // are fetched from AppComponent on each call.
    return provideCameraPhonePremiumComponent(module, activatePremiumUseCaseProvider.get(), rxSchedulersProvider.get(), cameraPhonePremiumActivationAnalythicsProvider.get());
  }

  public static CameraPhonePremiumModule_ProvideCameraPhonePremiumComponentFactory create(
      CameraPhonePremiumModule module,
      Provider<ActivatePremiumUseCase> activatePremiumUseCaseProvider,
      Provider<RxSchedulers> rxSchedulersProvider,
      Provider<CameraPhonePremiumActivationAnalythics> cameraPhonePremiumActivationAnalythicsProvider) {
    return new CameraPhonePremiumModule_ProvideCameraPhonePremiumComponentFactory(module, activatePremiumUseCaseProvider, rxSchedulersProvider, cameraPhonePremiumActivationAnalythicsProvider);
  }

  public static CameraPhonePremiumActivationViewModelFactory provideCameraPhonePremiumComponent(
      CameraPhonePremiumModule instance,
      ActivatePremiumUseCase activatePremiumUseCase,
      RxSchedulers rxSchedulers,
      CameraPhonePremiumActivationAnalythics cameraPhonePremiumActivationAnalythics) {
    // A null from the module throws NullPointerException with this message instead of passing null
    // on to the injected dialog.
    return Preconditions.checkNotNull(instance.provideCameraPhonePremiumComponent(activatePremiumUseCase, rxSchedulers, cameraPhonePremiumActivationAnalythics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
