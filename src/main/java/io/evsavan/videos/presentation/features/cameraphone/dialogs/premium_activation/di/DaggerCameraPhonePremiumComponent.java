/*
 * Wires the premium activation dialog to its view-model factory. The Builder collects a
 * CameraPhonePremiumModule, defaulted if absent, and a required AppComponent. The constructor then
 * runs initialize, which links the providers. The use case and schedulers are read from
 * AppComponent. The analytics object and view-model factory come from the module and are cached
 * once per component by DoubleCheck. inject writes that cached factory into the dialog's field.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.usecases.ActivatePremiumUseCase;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium.CameraPhonePremiumActivationDialog;
import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium.CameraPhonePremiumActivationDialog_MembersInjector;
import io.evsavan.videos.presentation.features.cameraphone.dialogs.premium_activation.viewmodel.CameraPhonePremiumActivationAnalythics;

import javax.inject.Provider;

public final class DaggerCameraPhonePremiumComponent implements CameraPhonePremiumComponent {
  private Provider<RxSchedulers> providesRxSchedulersProvider;

  private Provider<ActivatePremiumUseCase> provideActivatePremiumUseCaseProvider;

  private Provider<CameraPhonePremiumActivationAnalythics> provideCameraPhonePremiumActivationAnalythicsProvider;

  private Provider<CameraPhonePremiumActivationViewModelFactory> provideCameraPhonePremiumComponentProvider;

  private DaggerCameraPhonePremiumComponent(CameraPhonePremiumModule cameraPhonePremiumModuleParam,
      AppComponent appComponentParam) {

    initialize(cameraPhonePremiumModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final CameraPhonePremiumModule cameraPhonePremiumModuleParam,
      final AppComponent appComponentParam) {
    // The use-case and scheduler providers must be assigned before the factory provider below,
    // because create captures them as arguments; a field still unset at that point would be
    // captured as null.
    this.provideActivatePremiumUseCaseProvider = new ActivatePremiumUseCaseProvider(appComponentParam);
    this.providesRxSchedulersProvider = new RxSchedulersProvider(appComponentParam);
    // DoubleCheck makes the module's analytics method run at most once per component, on the first
    // get(). The view-model factory built below receives that same instance.
    this.provideCameraPhonePremiumActivationAnalythicsProvider = DoubleCheck.provider(CameraPhonePremiumModule_ProvideCameraPhonePremiumActivationAnalythicsFactory.create(cameraPhonePremiumModuleParam));
    // Also DoubleCheck-wrapped, so every dialog injected by this component gets the same
    // view-model factory object.
    this.provideCameraPhonePremiumComponentProvider = DoubleCheck.provider(CameraPhonePremiumModule_ProvideCameraPhonePremiumComponentFactory.create(cameraPhonePremiumModuleParam, provideActivatePremiumUseCaseProvider, providesRxSchedulersProvider, provideCameraPhonePremiumActivationAnalythicsProvider));
  }

  @Override
  public void inject(CameraPhonePremiumActivationDialog cameraPhonePremiumActivationDialog) {
    injectCameraPhonePremiumActivationDialog(cameraPhonePremiumActivationDialog);
  }

  private CameraPhonePremiumActivationDialog injectCameraPhonePremiumActivationDialog(
      CameraPhonePremiumActivationDialog instance) {
    // The first inject triggers building the analytics object and the view-model factory, and
    // later injects reuse both.
    CameraPhonePremiumActivationDialog_MembersInjector.injectCameraPhonePremiumActivationViewModelFactory(instance, provideCameraPhonePremiumComponentProvider.get());
    return instance;
  }

  public static final class Builder {
    private CameraPhonePremiumModule cameraPhonePremiumModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder cameraPhonePremiumModule(
        CameraPhonePremiumModule cameraPhonePremiumModule) {
      // A null argument throws NullPointerException here, so a null module cannot be set
      // explicitly; leaving it unset gives the default created in build().
      this.cameraPhonePremiumModule = Preconditions.checkNotNull(cameraPhonePremiumModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CameraPhonePremiumComponent build() {
      if (cameraPhonePremiumModule == null) {
        this.cameraPhonePremiumModule = new CameraPhonePremiumModule();
      }
      // Throws IllegalStateException naming AppComponent if appComponent(...) was never called,
      // since no default exists for it.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCameraPhonePremiumComponent(cameraPhonePremiumModule, appComponent);
    }
  }

  private static class ActivatePremiumUseCaseProvider implements Provider<ActivatePremiumUseCase> {
    private final AppComponent appComponent;

    ActivatePremiumUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivatePremiumUseCase get() {
      // Each get() queries AppComponent again with no caching here, and a null result throws
      // NullPointerException with this message.
      return Preconditions.checkNotNull(appComponent.provideActivatePremiumUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxSchedulersProvider implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    RxSchedulersProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      // Like the use-case provider, this reads from AppComponent on every get() and turns a null
      // result into NullPointerException.
      return Preconditions.checkNotNull(appComponent.providesRxSchedulers(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
