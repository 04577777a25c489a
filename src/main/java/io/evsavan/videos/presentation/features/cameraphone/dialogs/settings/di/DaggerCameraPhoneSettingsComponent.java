/*
 * Builds the object graph for the camera-phone settings dialog from an AppComponent and a
 * CameraPhoneSettingsModule. The Builder collects both, creating a default module if none was
 * given, and refuses to build without the AppComponent. The constructor then wires the providers
 * once in initialize. The use-case and scheduler providers call into the AppComponent on every
 * get, while the view-model factory provider is wrapped in DoubleCheck so that one factory is
 * created per component and reused. inject fills the dialog's two fields: that cached factory, and
 * a settings state fetched from the AppComponent at injection time.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.view.CameraphoneSettingsDialog;
import io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.view.CameraphoneSettingsDialog_MembersInjector;

import javax.inject.Provider;

public final class DaggerCameraPhoneSettingsComponent implements CameraPhoneSettingsComponent {
  /**
   * Kept after initialize because injection reads the local settings state straight from it rather
   * than through a stored provider.
   */
  private final AppComponent appComponent;

  private Provider<CheckPremiumFromCacheUseCase> provideCheckPremiumFromCacheUseCaseProvider;

  private Provider<RxSchedulers> providesRxSchedulersProvider;

  private Provider<CameraPhoneSettingsViewModelFactory> provideCameraPhoneSettingsViewModelFactoryProvider;

  private DaggerCameraPhoneSettingsComponent(CameraPhoneSettingsModule cameraPhoneSettingsModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // initialize has to run here, before any inject call, because the provider fields stay null
    // until it assigns them.
    initialize(cameraPhoneSettingsModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final CameraPhoneSettingsModule cameraPhoneSettingsModuleParam,
      final AppComponent appComponentParam) {
    this.provideCheckPremiumFromCacheUseCaseProvider = new AppComponentCheckPremiumFromCacheUseCaseProvider(appComponentParam);
    this.providesRxSchedulersProvider = new AppComponentRxSchedulersProvider(appComponentParam);
    // DoubleCheck memoizes the first get, so the use case and schedulers are pulled from the
    // AppComponent only once, when the factory is first built. Later injections reuse that same
    // factory.
    this.provideCameraPhoneSettingsViewModelFactoryProvider = DoubleCheck.provider(CameraPhoneSettingsModule_ProvideCameraPhoneSettingsViewModelFactoryFactory.create(cameraPhoneSettingsModuleParam, provideCheckPremiumFromCacheUseCaseProvider, providesRxSchedulersProvider));
  }

  @Override
  public void inject(CameraphoneSettingsDialog cameraphoneSettingsDialog) {
    injectCameraphoneSettingsDialog(cameraphoneSettingsDialog);
  }

  private CameraphoneSettingsDialog injectCameraphoneSettingsDialog(
      CameraphoneSettingsDialog instance) {
    // The static setters are called directly with resolved values, so this component needs no
    // members-injector instance.
    CameraphoneSettingsDialog_MembersInjector.injectViewModelFactory(instance, provideCameraPhoneSettingsViewModelFactoryProvider.get());
    // The settings state is requested anew on each injection. A null from the AppComponent throws
    // NullPointerException instead of leaving the field empty.
    CameraphoneSettingsDialog_MembersInjector.injectLocalSettingsState(instance, Preconditions.checkNotNull(appComponent.provideCameraphoneLocalSettingsState(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private CameraPhoneSettingsModule cameraPhoneSettingsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder cameraPhoneSettingsModule(
        CameraPhoneSettingsModule cameraPhoneSettingsModule) {
      // Passing null fails here at once rather than later in build.
      this.cameraPhoneSettingsModule = Preconditions.checkNotNull(cameraPhoneSettingsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module is optional and defaults to a new instance. The AppComponent is required, and
     * checkBuilderRequirement throws IllegalStateException if it was never set.
     */
    public CameraPhoneSettingsComponent build() {
      if (cameraPhoneSettingsModule == null) {
        this.cameraPhoneSettingsModule = new CameraPhoneSettingsModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCameraPhoneSettingsComponent(cameraPhoneSettingsModule, appComponent);
    }
  }

  /**
   * Adapts the AppComponent's scheduler method to Provider so the module factory can take it. Each
   * get calls through with no caching and with a null check.
   */
  private static class AppComponentRxSchedulersProvider implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    AppComponentRxSchedulersProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      return Preconditions.checkNotNull(appComponent.providesRxSchedulers(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter pattern for the premium-check use case. Caching happens only in the DoubleCheck
   * wrapper around the factory that consumes it.
   */
  private static class AppComponentCheckPremiumFromCacheUseCaseProvider implements Provider<CheckPremiumFromCacheUseCase> {
    private final AppComponent appComponent;

    AppComponentCheckPremiumFromCacheUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CheckPremiumFromCacheUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideCheckPremiumFromCacheUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
