/*
 * Assembles the dependencies for the camera details fragment and injects them into it. A Builder
 * collects a required app-wide component and an optional module, the private constructor wires one
 * provider per dependency, and inject pushes three values into the fragment. Most providers are
 * small adapters that forward to an app component method and reject null. Four come from the
 * module and are wrapped in DoubleCheck, so each is created once per component instance. The view
 * model factory provider combines fifteen of these providers, and Context reaches it only through
 * the discovery component.
 */
package io.evsavan.videos.presentation.features.cameradetails.main.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.DeviceIdComparator;
import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasRepository;
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesRepository;
import io.evsavan.videos.data.api.cameras.CamerasRepository;
import io.evsavan.videos.data.api.cameras.SimpleCamerasRepository;
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository;
import io.evsavan.videos.data.api.settings.RemoteSettingsRepository;
import io.evsavan.videos.domain.repositories.ScanWebRemoteConfigRepository;
import io.evsavan.videos.domain.repositories.SharingLinkRemoteConfigRepository;
import io.evsavan.videos.domain.states.CameraSetState;
import io.evsavan.videos.domain.usecases.BatteryStatusObserveUseCase;
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase;
import io.evsavan.videos.presentation.common.di.component.AppComponent;
import io.evsavan.videos.presentation.features.cameradetails.main.CameraDetailsFragment;
import io.evsavan.videos.presentation.features.cameradetails.main.CameraDetailsFragment_MembersInjector;
import io.evsavan.videos.presentation.features.cameradetails.main.viewmodel.CameraDetailsViewModelFactory;
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState;
import io.evsavan.videos.presentation.features.cameraphone.components.discovery.DiscoveryComponent;

import javax.inject.Provider;

/**
 * Suppresses unchecked and raw-type warnings for the whole class, covering the provider wiring and
 * factory calls below.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCameraDetailsFragmentComponent implements CameraDetailsFragmentComponent {
  // Kept after construction because injectCameraDetailsFragment reads the view model provider and
  // the device id comparator straight from it, not through the provider fields.
  private final AppComponent appComponent;

  // Each provider field is assigned once in initialize and never changed afterwards.
  // Adapter-backed fields call the app component on every get, so any reuse of those instances
  // depends on the app component, not on this class.
  private Provider<CameraPhoneDevicesRepository> provideCameraPhoneDevicesRepositoryProvider;

  private Provider<PairRequestsRepository> providePairRequestsRepositoryProvider;

  private Provider<CamerasRepository> provideCamerasRepositoryProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<DeviceIdComparator> provideDeviceIdComparatorProvider;

  private Provider<SharingLinkRemoteConfigRepository> provideSharingRemoteConfigRepositoryProvider;

  private Provider<SimpleCamerasRepository> provideSimpleCamerasRepositoryProvider;

  // Only consumed by the discovery component factory; no other provider in this class takes a
  // Context.
  private Provider<Context> provideContextProvider;

  private Provider<DiscoveryComponent> provideDiscoveryComponentProvider;

  private Provider<ScanWebRemoteConfigRepository> provideScanWebRemoteConfigRepositoryProvider;

  // Despite the field and adapter names, this holds a RemoteSettingsRepository, obtained from the
  // app component's provideLocalSettingsRepository.
  private Provider<RemoteSettingsRepository> provideLocalSettingsRepositoryProvider;

  private Provider<CameraphoneCamerasRepository> provideCameraphoneCamerasRepositoryProvider;

  private Provider<RemoteCameraSettingsState> provideCameraphoneCamerasStateProvider;

  private Provider<BatteryStatusObserveUseCase> provideBatteryStatusObserveUseCaseProvider;

  private Provider<CameraSetState> provideCameraSetStateProvider;

  private Provider<GetCameraListUseCase> provideGetCameraListUseCaseProvider;

  // Wrapped in DoubleCheck, so every fragment injected through one component instance receives the
  // same factory object.
  private Provider<CameraDetailsViewModelFactory> provideCameraDetailsViewModelFactoryProvider;

  // Private, so instances come only from Builder.build, which guarantees a non-null module and a
  // checked app component.
  private DaggerCameraDetailsFragmentComponent(CameraDetailsFragmentModule cameraDetailsFragmentModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // Runs after appComponent is stored; initialize itself reads only the parameters it is given.
    initialize(cameraDetailsFragmentModuleParam, appComponentParam);

  }

  // Entry point for callers: set appComponent, optionally set the module, then call build.
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CameraDetailsFragmentModule cameraDetailsFragmentModuleParam,
      final AppComponent appComponentParam) {
    // Assignment order matters: any provider passed to a module factory must already be assigned.
    // Otherwise the factory captures a null provider and fails later, when get is first called.
    this.provideCameraPhoneDevicesRepositoryProvider = new CameraPhoneDevicesRepositoryProvider(appComponentParam);
    this.providePairRequestsRepositoryProvider = new PairRequestsRepositoryProvider(appComponentParam);
    this.provideCamerasRepositoryProvider = new CamerasRepositoryProvider(appComponentParam);
    this.providePreferencesProvider = new PreferencesProvider(appComponentParam);
    this.provideDeviceIdComparatorProvider = new DeviceIdComparatorProvider(appComponentParam);
    // DoubleCheck memoizes the result. The first get calls the module factory, and later gets
    // return that same instance, with locking so concurrent first calls still create only one.
    this.provideSharingRemoteConfigRepositoryProvider = DoubleCheck.provider(CameraDetailsFragmentModule_ProvideSharingRemoteConfigRepositoryFactory.create(cameraDetailsFragmentModuleParam));
    this.provideSimpleCamerasRepositoryProvider = new SimpleCamerasRepositoryProvider(appComponentParam);
    // Must precede the discovery line, which receives this provider as an argument.
    this.provideContextProvider = new ContextProvider(appComponentParam);
    this.provideDiscoveryComponentProvider = DoubleCheck.provider(CameraDetailsFragmentModule_ProvideDiscoveryComponentFactory.create(cameraDetailsFragmentModuleParam, provideContextProvider));
    this.provideScanWebRemoteConfigRepositoryProvider = DoubleCheck.provider(CameraDetailsFragmentModule_ProvideScanWebRemoteConfigRepositoryFactory.create(cameraDetailsFragmentModuleParam));
    this.provideLocalSettingsRepositoryProvider = new LocalSettingsRepositoryProvider(appComponentParam);
    this.provideCameraphoneCamerasRepositoryProvider = new CameraphoneCamerasRepositoryProvider(appComponentParam);
    this.provideCameraphoneCamerasStateProvider = new CameraphoneCamerasStateProvider(appComponentParam);
    this.provideBatteryStatusObserveUseCaseProvider = new BatteryStatusObserveUseCaseProvider(appComponentParam);
    this.provideCameraSetStateProvider = new CameraSetStateProvider(appComponentParam);
    this.provideGetCameraListUseCaseProvider = new GetCameraListUseCaseProvider(appComponentParam);
    // Only providers are handed over here, and DoubleCheck defers creation until the first get,
    // which happens inside injectCameraDetailsFragment. Nothing from the app component is
    // requested while the component is being built.
    this.provideCameraDetailsViewModelFactoryProvider = DoubleCheck.provider(CameraDetailsFragmentModule_ProvideCameraDetailsViewModelFactoryFactory.create(cameraDetailsFragmentModuleParam, provideCameraPhoneDevicesRepositoryProvider, providePairRequestsRepositoryProvider, provideCamerasRepositoryProvider, providePreferencesProvider, provideDeviceIdComparatorProvider, provideSharingRemoteConfigRepositoryProvider, provideSimpleCamerasRepositoryProvider, provideDiscoveryComponentProvider, provideScanWebRemoteConfigRepositoryProvider, provideLocalSettingsRepositoryProvider, provideCameraphoneCamerasRepositoryProvider, provideCameraphoneCamerasStateProvider, provideBatteryStatusObserveUseCaseProvider, provideCameraSetStateProvider, provideGetCameraListUseCaseProvider));
  }

  @Override
  public void inject(CameraDetailsFragment fragment) {
    injectCameraDetailsFragment(fragment);
  }

  private CameraDetailsFragment injectCameraDetailsFragment(CameraDetailsFragment instance) {
    // Looked up on the app component at each injection, not cached here. checkNotNull throws a
    // NullPointerException carrying the message if that method returns null.
    CameraDetailsFragment_MembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNull(appComponent.provideViewModelProvider(), "Cannot return null from a non-@Nullable component method"));
    // Triggers creation of the view model factory on the first injection only. Later injections
    // through this component reuse it.
    CameraDetailsFragment_MembersInjector.injectCameraDetailViewModelFactory(instance, provideCameraDetailsViewModelFactoryProvider.get());
    // Reads the comparator directly from the app component, bypassing
    // provideDeviceIdComparatorProvider. The result is the same call that adapter makes.
    CameraDetailsFragment_MembersInjector.injectDeviceIdComparator(instance, Preconditions.checkNotNull(appComponent.provideDeviceIdComparator(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Mutable holder for the two inputs. Each setter replaces any earlier value, and build may be
  // called more than once, each time creating a new component.
  public static final class Builder {
    private CameraDetailsFragmentModule cameraDetailsFragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder cameraDetailsFragmentModule(CameraDetailsFragmentModule cameraDetailsFragmentModule) {
      // Rejects null immediately, so a null module fails at the call site instead of silently
      // becoming the default in build.
      this.cameraDetailsFragmentModule = Preconditions.checkNotNull(cameraDetailsFragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CameraDetailsFragmentComponent build() {
      // The module is optional: if its setter was never called, a module created with its
      // no-argument constructor is used.
      if (cameraDetailsFragmentModule == null) {
        this.cameraDetailsFragmentModule = new CameraDetailsFragmentModule();
      }
      // The app component is mandatory. checkBuilderRequirement throws IllegalStateException
      // naming AppComponent if its setter was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerCameraDetailsFragmentComponent(cameraDetailsFragmentModule, appComponent);
    }
  }

  // Adapter pattern shared by every nested provider below: store the app component and forward
  // each get to one of its provide methods. A null result throws a NullPointerException instead of
  // entering the graph.
  private static class CameraPhoneDevicesRepositoryProvider implements Provider<CameraPhoneDevicesRepository> {
    private final AppComponent appComponent;

    CameraPhoneDevicesRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CameraPhoneDevicesRepository get() {
      return Preconditions.checkNotNull(appComponent.provideCameraPhoneDevicesRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PairRequestsRepositoryProvider implements Provider<PairRequestsRepository> {
    private final AppComponent appComponent;

    PairRequestsRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PairRequestsRepository get() {
      return Preconditions.checkNotNull(appComponent.providePairRequestsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Forwards to provideCamerasRepository and is passed only to the view model factory.
  private static class CamerasRepositoryProvider implements Provider<CamerasRepository> {
    private final AppComponent appComponent;

    CamerasRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CamerasRepository get() {
      return Preconditions.checkNotNull(appComponent.provideCamerasRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesProvider implements Provider<Preferences> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Preferences get() {
      return Preconditions.checkNotNull(appComponent.providePreferences(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Used only by the view model factory. The fragment's own comparator is fetched directly in
  // injectCameraDetailsFragment.
  private static class DeviceIdComparatorProvider implements Provider<DeviceIdComparator> {
    private final AppComponent appComponent;

    DeviceIdComparatorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DeviceIdComparator get() {
      return Preconditions.checkNotNull(appComponent.provideDeviceIdComparator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SimpleCamerasRepositoryProvider implements Provider<SimpleCamerasRepository> {
    private final AppComponent appComponent;

    SimpleCamerasRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SimpleCamerasRepository get() {
      return Preconditions.checkNotNull(appComponent.provideSimpleCamerasRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // The returned Context flows only into the discovery component factory, and that factory is
  // memoized, so it is requested once per component instance.
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Forwards to provideLocalSettingsRepository but is typed as RemoteSettingsRepository, matching
  // the field it fills.
  private static class LocalSettingsRepositoryProvider implements Provider<RemoteSettingsRepository> {
    private final AppComponent appComponent;

    LocalSettingsRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RemoteSettingsRepository get() {
      return Preconditions.checkNotNull(appComponent.provideLocalSettingsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CameraphoneCamerasRepositoryProvider implements Provider<CameraphoneCamerasRepository> {
    private final AppComponent appComponent;

    CameraphoneCamerasRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CameraphoneCamerasRepository get() {
      return Preconditions.checkNotNull(appComponent.provideCameraphoneCamerasRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Supplies a RemoteCameraSettingsState from the app component's provideCameraphoneCamerasState.
  private static class CameraphoneCamerasStateProvider implements Provider<RemoteCameraSettingsState> {
    private final AppComponent appComponent;

    CameraphoneCamerasStateProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RemoteCameraSettingsState get() {
      return Preconditions.checkNotNull(appComponent.provideCameraphoneCamerasState(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class BatteryStatusObserveUseCaseProvider implements Provider<BatteryStatusObserveUseCase> {
    private final AppComponent appComponent;

    BatteryStatusObserveUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BatteryStatusObserveUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideBatteryStatusObserveUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CameraSetStateProvider implements Provider<CameraSetState> {
    private final AppComponent appComponent;

    CameraSetStateProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CameraSetState get() {
      return Preconditions.checkNotNull(appComponent.provideCameraSetState(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Last adapter created in initialize. Its provider is the final argument to the view model
  // factory.
  private static class GetCameraListUseCaseProvider implements Provider<GetCameraListUseCase> {
    private final AppComponent appComponent;

    GetCameraListUseCaseProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public GetCameraListUseCase get() {
      return Preconditions.checkNotNull(appComponent.provideGetCameraListUseCase(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
