/*
 * Builds a CameraDetailsViewModelFactory by resolving fifteen dependencies from providers and
 * passing them, together with the module instance, to the module's
 * provideCameraDetailsViewModelFactory method. The constructor and create only store the
 * providers. get() dereferences each provider and then calls the static
 * provideCameraDetailsViewModelFactory, which callers that already hold every value can also use
 * directly. The result is null-checked, so a null from the module shows up as an exception here
 * rather than later inside the fragment. This class caches nothing, so every get() reaches the
 * module again.
 */
package io.evsavan.videos.presentation.features.cameradetails.main.di;

import dagger.internal.Factory;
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
import io.evsavan.videos.presentation.features.cameradetails.main.viewmodel.CameraDetailsViewModelFactory;
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState;
import io.evsavan.videos.presentation.features.cameraphone.components.discovery.DiscoveryComponent;

import javax.inject.Provider;

/**
 * Because it implements Factory, it can stand wherever a Provider of CameraDetailsViewModelFactory
 * is expected. It holds providers rather than values, so none of the repositories or use cases are
 * obtained until get() runs.
 */
public final class CameraDetailsFragmentModule_ProvideCameraDetailsViewModelFactoryFactory implements Factory<CameraDetailsViewModelFactory> {
    private final Provider<BatteryStatusObserveUseCase> batteryStatusObserveUseCaseProvider;
    private final Provider<CameraPhoneDevicesRepository> cameraPhoneDevicesRepositoryProvider;
    private final Provider<CameraSetState> cameraSetStateProvider;
    private final Provider<CameraphoneCamerasRepository> cameraphoneCamerasRepositoryProvider;
    private final Provider<CamerasRepository> camerasRepositoryProvider;
    private final Provider<DeviceIdComparator> deviceIdComparatorProvider;
    private final Provider<DiscoveryComponent> discoveryComponentProvider;
    private final Provider<GetCameraListUseCase> getCameraListUseCaseProvider;
    /**
     * The module is held directly rather than behind a provider, because
     * provideCameraDetailsViewModelFactory is an instance method that is always invoked on this
     * one object.
     */
    private final CameraDetailsFragmentModule module;
    private final Provider<PairRequestsRepository> pairRequestsRepositoryProvider;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<RemoteCameraSettingsState> remoteCameraSettingsStateProvider;
    private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;
    private final Provider<ScanWebRemoteConfigRepository> scanWebRemoteConfigRepositoryProvider;
    private final Provider<SharingLinkRemoteConfigRepository> sharingLinkRemoteConfigRepositoryProvider;
    private final Provider<SimpleCamerasRepository> simpleCamerasRepositoryProvider;

    /**
     * Parameters arrive in the module method's argument order, which is not the field declaration
     * order. Each one is assigned by name, and no provider is called here, so building this object
     * has no side effects on the dependencies.
     */
    public CameraDetailsFragmentModule_ProvideCameraDetailsViewModelFactoryFactory(CameraDetailsFragmentModule cameraDetailsFragmentModule, Provider<CameraPhoneDevicesRepository> cameraPhoneDevicesRepositoryProvider, Provider<PairRequestsRepository> pairRequestsRepositoryProvider, Provider<CamerasRepository> camerasRepositoryProvider, Provider<Preferences> preferencesProvider, Provider<DeviceIdComparator> deviceIdComparatorProvider, Provider<SharingLinkRemoteConfigRepository> sharingLinkRemoteConfigRepositoryProvider, Provider<SimpleCamerasRepository> simpleCamerasRepositoryProvider, Provider<DiscoveryComponent> discoveryComponentProvider, Provider<ScanWebRemoteConfigRepository> scanWebRemoteConfigRepositoryProvider, Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider, Provider<CameraphoneCamerasRepository> cameraphoneCamerasRepositoryProvider, Provider<RemoteCameraSettingsState> remoteCameraSettingsStateProvider, Provider<BatteryStatusObserveUseCase> batteryStatusObserveUseCaseProvider, Provider<CameraSetState> cameraSetStateProvider, Provider<GetCameraListUseCase> getCameraListUseCaseProvider) {
        this.module = cameraDetailsFragmentModule;
        this.cameraPhoneDevicesRepositoryProvider = cameraPhoneDevicesRepositoryProvider;
        this.pairRequestsRepositoryProvider = pairRequestsRepositoryProvider;
        this.camerasRepositoryProvider = camerasRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.deviceIdComparatorProvider = deviceIdComparatorProvider;
        this.sharingLinkRemoteConfigRepositoryProvider = sharingLinkRemoteConfigRepositoryProvider;
        this.simpleCamerasRepositoryProvider = simpleCamerasRepositoryProvider;
        this.discoveryComponentProvider = discoveryComponentProvider;
        this.scanWebRemoteConfigRepositoryProvider = scanWebRemoteConfigRepositoryProvider;
        this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
        this.cameraphoneCamerasRepositoryProvider = cameraphoneCamerasRepositoryProvider;
        this.remoteCameraSettingsStateProvider = remoteCameraSettingsStateProvider;
        this.batteryStatusObserveUseCaseProvider = batteryStatusObserveUseCaseProvider;
        this.cameraSetStateProvider = cameraSetStateProvider;
        this.getCameraListUseCaseProvider = getCameraListUseCaseProvider;
    }

    @Override // javax.inject.Provider
    public CameraDetailsViewModelFactory get() {
        // Resolves all fifteen providers on every call, left to right in the module method's
        // parameter order, before the module method runs. If any provider's get() throws, the
        // module is never reached and no factory is built. Since nothing is stored, two calls give
        // the module two separate chances to return either the same factory or a new one.
        return provideCameraDetailsViewModelFactory(this.module, this.cameraPhoneDevicesRepositoryProvider.get(), this.pairRequestsRepositoryProvider.get(), this.camerasRepositoryProvider.get(), this.preferencesProvider.get(), this.deviceIdComparatorProvider.get(), this.sharingLinkRemoteConfigRepositoryProvider.get(), this.simpleCamerasRepositoryProvider.get(), this.discoveryComponentProvider.get(), this.scanWebRemoteConfigRepositoryProvider.get(), this.remoteSettingsRepositoryProvider.get(), this.cameraphoneCamerasRepositoryProvider.get(), this.remoteCameraSettingsStateProvider.get(), this.batteryStatusObserveUseCaseProvider.get(), this.cameraSetStateProvider.get(), this.getCameraListUseCaseProvider.get());
    }

    /**
     * Works like the constructor and performs no validation, so a null provider is only noticed
     * when get() dereferences it.
     */
    public static CameraDetailsFragmentModule_ProvideCameraDetailsViewModelFactoryFactory create(CameraDetailsFragmentModule cameraDetailsFragmentModule, Provider<CameraPhoneDevicesRepository> cameraPhoneDevicesRepositoryProvider, Provider<PairRequestsRepository> pairRequestsRepositoryProvider, Provider<CamerasRepository> camerasRepositoryProvider, Provider<Preferences> preferencesProvider, Provider<DeviceIdComparator> deviceIdComparatorProvider, Provider<SharingLinkRemoteConfigRepository> sharingLinkRemoteConfigRepositoryProvider, Provider<SimpleCamerasRepository> simpleCamerasRepositoryProvider, Provider<DiscoveryComponent> discoveryComponentProvider, Provider<ScanWebRemoteConfigRepository> scanWebRemoteConfigRepositoryProvider, Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider, Provider<CameraphoneCamerasRepository> cameraphoneCamerasRepositoryProvider, Provider<RemoteCameraSettingsState> remoteCameraSettingsStateProvider, Provider<BatteryStatusObserveUseCase> batteryStatusObserveUseCaseProvider, Provider<CameraSetState> cameraSetStateProvider, Provider<GetCameraListUseCase> getCameraListUseCaseProvider) {
        return new CameraDetailsFragmentModule_ProvideCameraDetailsViewModelFactoryFactory(cameraDetailsFragmentModule, cameraPhoneDevicesRepositoryProvider, pairRequestsRepositoryProvider, camerasRepositoryProvider, preferencesProvider, deviceIdComparatorProvider, sharingLinkRemoteConfigRepositoryProvider, simpleCamerasRepositoryProvider, discoveryComponentProvider, scanWebRemoteConfigRepositoryProvider, remoteSettingsRepositoryProvider, cameraphoneCamerasRepositoryProvider, remoteCameraSettingsStateProvider, batteryStatusObserveUseCaseProvider, cameraSetStateProvider, getCameraListUseCaseProvider);
    }

    /**
     * Can be used without a factory instance when the caller already holds every dependency.
     * Preconditions.checkNotNull throws a NullPointerException carrying the message below if the
     * module returns null. A faulty module method therefore fails at resolution time rather than
     * when the fragment first uses the factory.
     */
    public static CameraDetailsViewModelFactory provideCameraDetailsViewModelFactory(CameraDetailsFragmentModule cameraDetailsFragmentModule, CameraPhoneDevicesRepository cameraPhoneDevicesRepository, PairRequestsRepository pairRequestsRepository, CamerasRepository camerasRepository, Preferences preferences, DeviceIdComparator deviceIdComparator, SharingLinkRemoteConfigRepository sharingLinkRemoteConfigRepository, SimpleCamerasRepository simpleCamerasRepository, DiscoveryComponent discoveryComponent, ScanWebRemoteConfigRepository scanWebRemoteConfigRepository, RemoteSettingsRepository remoteSettingsRepository, CameraphoneCamerasRepository cameraphoneCamerasRepository, RemoteCameraSettingsState remoteCameraSettingsState, BatteryStatusObserveUseCase batteryStatusObserveUseCase, CameraSetState cameraSetState, GetCameraListUseCase getCameraListUseCase) {
        return Preconditions.checkNotNull(cameraDetailsFragmentModule.provideCameraDetailsViewModelFactory(cameraPhoneDevicesRepository, pairRequestsRepository, camerasRepository, preferences, deviceIdComparator, sharingLinkRemoteConfigRepository, simpleCamerasRepository, discoveryComponent, scanWebRemoteConfigRepository, remoteSettingsRepository, cameraphoneCamerasRepository, remoteCameraSettingsState, batteryStatusObserveUseCase, cameraSetState, getCameraListUseCase), "Cannot return null from a non-@Nullable @Provides method");
    }
}
