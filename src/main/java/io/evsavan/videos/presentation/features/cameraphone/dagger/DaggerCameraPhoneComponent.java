/*
 * Builds and holds the object graph for the camera-phone screen and fills the dependencies of a
 * Camera2VideoFragment. A Builder takes an optional CameraPhoneModule and a required AppComponent,
 * and the constructor runs initialize, which wires one Provider per dependency. Module-backed
 * providers are wrapped in DoubleCheck, so each yields one instance per component. The nested
 * AppComponent wrappers ask the parent component again on every get. inject then pulls from these
 * providers, plus two direct AppComponent calls, and writes each value into the fragment.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.api.battery.BatteryStatusRepository;
import io.evsavan.videos.domain.parcers.LinkParser;
import io.evsavan.videos.domain.repositories.SharingLinkRemoteConfigRepository;
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase;
import io.evsavan.videos.domain.usecases.UpdateProfileCacheEveryFifteenSeconds;
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase;
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase;
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.cameraphone.Camera2VideoFragment;
import io.evsavan.videos.presentation.features.cameraphone.Camera2VideoFragment_MembersInjector;
import io.evsavan.videos.presentation.features.cameraphone.Chronometer;
import io.evsavan.videos.presentation.features.cameraphone.service.AsyncServiceBinder;
import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService;
import io.evsavan.videos.presentation.features.cameraphone.viewmodel.CameraPhoneNavigator;
import io.evsavan.videos.presentation.features.cameraphone.viewmodel.CameraPhoneViewModelFactory;
import io.evsavan.videos.presentation.utils.analytics.events.ThrottleEventLogger;

import javax.inject.Provider;

/**
 * One instance is one scope: the chronometer, logger, navigator, sharing-link repository,
 * view-model factory and service binder are created once per component and reused across every
 * inject call on it.
 */
public final class DaggerCameraPhoneComponent implements CameraPhoneComponent {
  /**
   * Kept after construction only for the two values that inject reads straight from the parent
   * component rather than through a provider.
   */
  private final AppComponent appComponent;

  /**
   * Fields holding DoubleCheck wrappers cache the first value they produce; the other fields
   * delegate to AppComponent on each get.
   */
  private Provider<Chronometer> provideChronometerProvider;

  private Provider<ThrottleEventLogger> provideDebounceEventLoggerProvider;

  private Provider<PairDeviceViaBarcodeUseCase> providePairDeviceViaBarcodeUseCaseProvider;

  private Provider<RxSchedulers> providesRxSchedulersProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<LinkParser> provideLinkParserProvider;

  private Provider<UpdateProfileCacheEveryFifteenSeconds>
      provideUpdateProfileCacheEveryFifteenSecondsProvider;

  private Provider<CameraPhoneNavigator> provideCameraPhoneNavigatorProvider;

  private Provider<GetCameraListUseCase> provideGetCameraListUseCaseProvider;

  private Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private Provider<CheckPremiumFromCacheUseCase> provideCheckPremiumFromCacheUseCaseProvider;

  private Provider<SharingLinkRemoteConfigRepository>
      provideSharingLinkRemoteConfigRepositoryProvider;

  private Provider<BatteryStatusRepository> provideBatteryStatusRepositoryProvider;

  private Provider<CameraPhoneViewModelFactory> provideCameraPhoneViewModelFactoryProvider;

  private Provider<Context> provideContextProvider;

  private Provider<AsyncServiceBinder<CameraStreamingService>> provideAsyncServiceBinderProvider;

  /**
   * Private, so creation goes through Builder, which ensures appComponentParam is non-null and
   * supplies a default module.
   */
  private DaggerCameraPhoneComponent(CameraPhoneModule cameraPhoneModuleParam,
      AppComponent appComponentParam) {
    // Stored before initialize runs so that injectCamera2VideoFragment can reach it later;
    // initialize itself uses the parameter.
    this.appComponent = appComponentParam;
    initialize(cameraPhoneModuleParam, appComponentParam);
  }

  /**
   * Chain appComponent(...) and build(); cameraPhoneModule(...) is needed only to supply a module
   * other than the default.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: every provider handed to the view-model factory and service binder
   * factories must already be set, or those factories would capture null fields.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final CameraPhoneModule cameraPhoneModuleParam,
      final AppComponent appComponentParam) {
    this.provideChronometerProvider =
        DoubleCheck.provider(CameraPhoneModule_ProvideChronometerFactory
            .create(cameraPhoneModuleParam));
    this.provideDebounceEventLoggerProvider =
        DoubleCheck.provider(CameraPhoneModule_ProvideDebounceEventLoggerFactory
            .create(cameraPhoneModuleParam));
    // Wrappers over AppComponent are not cached here, so the parent decides whether repeated gets
    // return the same object.
    this.providePairDeviceViaBarcodeUseCaseProvider =
        new ProvidePairDeviceViaBarcodeUseCaseProvider(appComponentParam);
    this.providesRxSchedulersProvider = new ProvidesRxSchedulersProvider(appComponentParam);
    this.providePreferencesProvider = new ProvidePreferencesProvider(appComponentParam);
    this.provideLinkParserProvider = new ProvideLinkParserProvider(appComponentParam);
    this.provideUpdateProfileCacheEveryFifteenSecondsProvider =
        new ProvideUpdateProfileCacheEveryFifteenSecondsProvider(appComponentParam);
    // Assigned before the view-model factory because the same memoized provider is passed to it
    // and later injected into the fragment, so both see the one navigator of this component.
    this.provideCameraPhoneNavigatorProvider =
        DoubleCheck.provider(CameraPhoneModule_ProvideCameraPhoneNavigatorFactory
            .create(cameraPhoneModuleParam));
    this.provideGetCameraListUseCaseProvider =
        new ProvideGetCameraListUseCaseProvider(appComponentParam);
    this.provideCoroutineDispatchersProvider =
        new ProvideCoroutineDispatchersProvider(appComponentParam);
    this.provideCheckPremiumFromCacheUseCaseProvider =
        new ProvideCheckPremiumFromCacheUseCaseProvider(appComponentParam);
    this.provideSharingLinkRemoteConfigRepositoryProvider =
        DoubleCheck.provider(
            CameraPhoneModule_ProvideSharingLinkRemoteConfigRepositoryFactory
                .create(cameraPhoneModuleParam));
    this.provideBatteryStatusRepositoryProvider =
        new ProvideBatteryStatusRepositoryProvider(appComponentParam);
    // Receives providers rather than values, so the parent dependencies are resolved only when the
    // factory asks for them; DoubleCheck makes the view-model factory itself a single instance per
    // component.
    this.provideCameraPhoneViewModelFactoryProvider =
        DoubleCheck.provider(CameraPhoneModule_ProvideCameraPhoneViewModelFactoryFactory
            .create(cameraPhoneModuleParam, providePairDeviceViaBarcodeUseCaseProvider, providesRxSchedulersProvider, providePreferencesProvider, provideLinkParserProvider, provideUpdateProfileCacheEveryFifteenSecondsProvider, provideCameraPhoneNavigatorProvider, provideGetCameraListUseCaseProvider, provideCoroutineDispatchersProvider, provideCheckPremiumFromCacheUseCaseProvider, provideSharingLinkRemoteConfigRepositoryProvider, provideBatteryStatusRepositoryProvider));
    this.provideContextProvider = new ProvideContextProvider(appComponentParam);
    // The binder needs a Context taken from AppComponent through provideContextProvider, which is
    // why that wrapper is assigned just above.
    this.provideAsyncServiceBinderProvider =
        DoubleCheck.provider(
            CameraPhoneModule_ProvideAsyncServiceBinderFactory
                .create(cameraPhoneModuleParam, provideContextProvider));
  }

  /**
   * Each call overwrites the fragment's injected members; calling it twice on one component hands
   * over the same cached objects again, while the AppComponent-backed values come from fresh
   * parent calls.
   */
  @Override
  public void inject(Camera2VideoFragment camera2VideoFragment) {
    injectCamera2VideoFragment(camera2VideoFragment);
  }

  private Camera2VideoFragment injectCamera2VideoFragment(Camera2VideoFragment instance) {
    // Members are filled in a fixed order; a null from any parent call below throws
    // NullPointerException with the message shown, leaving the earlier members already set.
    Camera2VideoFragment_MembersInjector.injectChronometer(instance,
        provideChronometerProvider.get());
    Camera2VideoFragment_MembersInjector.injectThrottleEventLogger(instance,
        provideDebounceEventLoggerProvider.get());
    Camera2VideoFragment_MembersInjector.injectCameraPhoneViewModelFactory(instance,
        provideCameraPhoneViewModelFactoryProvider.get());
    // The first get runs the binder factory with the Context; later injections reuse that binder.
    Camera2VideoFragment_MembersInjector.injectServiceBinder(instance,
        provideAsyncServiceBinderProvider.get());
    Camera2VideoFragment_MembersInjector.injectCameraPhoneNavigator(instance,
        provideCameraPhoneNavigatorProvider.get());
    // The camera repository and local settings state bypass any provider field and are fetched
    // from appComponent at injection time.
    Camera2VideoFragment_MembersInjector.injectCamerasRepository(instance,
        Preconditions.checkNotNull(appComponent.provideCamerasRepository(),
            "Cannot return null from a non-@Nullable component method"));
    Camera2VideoFragment_MembersInjector.injectCameraphoneLocalSettingsState(instance,
        Preconditions.checkNotNull(appComponent.provideCameraphoneLocalSettingsState(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the inputs for one component; the setters reject null immediately, so a field can
   * only be null at build if its setter was never called.
   */
  public static final class Builder {
    private CameraPhoneModule cameraPhoneModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder cameraPhoneModule(CameraPhoneModule cameraPhoneModule) {
      // checkNotNull throws NullPointerException at once on a null module instead of deferring the
      // failure to build.
      this.cameraPhoneModule = Preconditions.checkNotNull(cameraPhoneModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * A missing module is replaced by a fresh CameraPhoneModule, but a missing AppComponent makes
     * checkBuilderRequirement throw IllegalStateException, since the graph cannot be built without
     * the parent.
     */
    public CameraPhoneComponent build() {
      if (cameraPhoneModule == null) {
        this.cameraPhoneModule = new CameraPhoneModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCameraPhoneComponent(cameraPhoneModule, appComponent);
    }
  }

  /**
   * Adapts one AppComponent method to Provider so it can be passed into module factories; get
   * calls the parent every time and turns a null result into NullPointerException.
   */
  private static class ProvidePairDeviceViaBarcodeUseCaseProvider implements Provider<PairDeviceViaBarcodeUseCase> {
    private final AppComponent appComponent;

    ProvidePairDeviceViaBarcodeUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PairDeviceViaBarcodeUseCase get() {
      // The message treats a null return from a parent component method as a broken contract, not
      // as an absent value.
      return Preconditions.checkNotNull(appComponent.providePairDeviceViaBarcodeUseCase(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProvidesRxSchedulersProvider implements Provider<RxSchedulers> {
    private final AppComponent appComponent;

    ProvidesRxSchedulersProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxSchedulers get() {
      return Preconditions.checkNotNull(appComponent.providesRxSchedulers(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProvidePreferencesProvider implements Provider<Preferences> {
    private final AppComponent appComponent;

    ProvidePreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      return Preconditions.checkNotNull(appComponent.providePreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProvideLinkParserProvider implements Provider<LinkParser> {
    private final AppComponent appComponent;

    ProvideLinkParserProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LinkParser get() {
      return Preconditions.checkNotNull(appComponent.provideLinkParser(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProvideUpdateProfileCacheEveryFifteenSecondsProvider implements Provider<UpdateProfileCacheEveryFifteenSeconds> {
    private final AppComponent appComponent;

    ProvideUpdateProfileCacheEveryFifteenSecondsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UpdateProfileCacheEveryFifteenSeconds get() {
      return Preconditions.checkNotNull(appComponent.provideUpdateProfileCacheEveryFifteenSeconds(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProvideGetCameraListUseCaseProvider implements Provider<GetCameraListUseCase> {
    private final AppComponent appComponent;

    ProvideGetCameraListUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public GetCameraListUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideGetCameraListUseCase(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProvideCoroutineDispatchersProvider implements Provider<CoroutineDispatchers> {
    private final AppComponent appComponent;

    ProvideCoroutineDispatchersProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CoroutineDispatchers get() {
      return Preconditions.checkNotNull(appComponent.provideCoroutineDispatchers(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProvideCheckPremiumFromCacheUseCaseProvider implements Provider<CheckPremiumFromCacheUseCase> {
    private final AppComponent appComponent;

    ProvideCheckPremiumFromCacheUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CheckPremiumFromCacheUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideCheckPremiumFromCacheUseCase(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProvideBatteryStatusRepositoryProvider implements Provider<BatteryStatusRepository> {
    private final AppComponent appComponent;

    ProvideBatteryStatusRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BatteryStatusRepository get() {
      return Preconditions.checkNotNull(appComponent.provideBatteryStatusRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the service binder factory; the Context is whatever the parent returns, checked for
   * null on each get.
   */
  private static class ProvideContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ProvideContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.provideContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
