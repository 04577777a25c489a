/*
 * Supplies the camera-details Dagger graph with its view model factory and three scoped helpers it
 * builds itself. Every repository, use case and state the factory takes but this module doesn't
 * create must come from AppComponent, the component's only dependency. The factory provider wires
 * these into CameraDetailsViewModelFactory along with a fresh CompositeDisposable. The factory
 * later hands them on to each view model it creates.
 */
package io.evsavan.videos.presentation.features.cameradetails.main.di

import android.content.Context
import dagger.Module
import dagger.Provides
import io.evsavan.videos.data.DeviceIdComparator
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasRepository
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesRepository
import io.evsavan.videos.data.api.cameras.CamerasRepository
import io.evsavan.videos.data.api.cameras.SimpleCamerasRepository
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository
import io.evsavan.videos.data.api.remoteconfig.ScanWebRemoteConfigRepositoryImpl
import io.evsavan.videos.data.api.remoteconfig.SharingLinkRemoteConfigRepositoryImpl
import io.evsavan.videos.data.api.settings.RemoteSettingsRepository
import io.evsavan.videos.domain.repositories.ScanWebRemoteConfigRepository
import io.evsavan.videos.domain.repositories.SharingLinkRemoteConfigRepository
import io.evsavan.videos.domain.states.CameraSetState
import io.evsavan.videos.domain.usecases.BatteryStatusObserveUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.features.cameradetails.main.viewmodel.CameraDetailsViewModelFactory
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState
import io.evsavan.videos.presentation.features.cameraphone.components.discovery.DiscoveryComponent
import io.reactivex.disposables.CompositeDisposable

@Module
class CameraDetailsFragmentModule {

    /**
     * Scoped, so one factory and one CompositeDisposable exist per component instance, even if the
     * fragment asks for the factory more than once.
     */
    @CameraDetailsFragmentScope
    @Provides
    fun provideCameraDetailsViewModelFactory(
        cameraPhoneDevicesRepository: CameraPhoneDevicesRepository,
        pairRequestsRepository: PairRequestsRepository,
        camerasRepository: CamerasRepository,
        preferences: Preferences,
        deviceIdComparator: DeviceIdComparator,
        sharingLinkRemoteConfigRepository: SharingLinkRemoteConfigRepository,
        simpleCamerasRepository: SimpleCamerasRepository,
        discoveryComponent: DiscoveryComponent,
        scanWebRemoteConfigRepository: ScanWebRemoteConfigRepository,
        remoteSettingsRepository: RemoteSettingsRepository,
        cameraphoneCamerasRepository: CameraphoneCamerasRepository,
        remoteCameraSettingsState: RemoteCameraSettingsState,
        batteryStatusObserveUseCase: BatteryStatusObserveUseCase,
        cameraSetState: CameraSetState,
        getCameraListUseCase: GetCameraListUseCase
    ): CameraDetailsViewModelFactory {
        // Arguments are positional and in a different order from the parameter list:
        // batteryStatusObserveUseCase moves to the end and the CompositeDisposable is slotted
        // seventh, so reordering the factory constructor means reordering this call.
        return CameraDetailsViewModelFactory(
            cameraPhoneDevicesRepository,
            pairRequestsRepository,
            camerasRepository,
            preferences,
            deviceIdComparator,
            sharingLinkRemoteConfigRepository,
            CompositeDisposable(),
            simpleCamerasRepository,
            discoveryComponent,
            scanWebRemoteConfigRepository,
            remoteSettingsRepository,
            cameraphoneCamerasRepository,
            remoteCameraSettingsState,
            cameraSetState,
            getCameraListUseCase,
            batteryStatusObserveUseCase
        )
    }

    /**
     * Binds the domain interface to its implementation; the scope makes one instance serve every
     * injection in this component.
     */
    @CameraDetailsFragmentScope
    @Provides
    fun provideSharingRemoteConfigRepository(): SharingLinkRemoteConfigRepository {
        return SharingLinkRemoteConfigRepositoryImpl()
    }

    /**
     * Context is not provided by this module, so it has to be exposed by AppComponent; the
     * resulting DiscoveryComponent is shared within the component scope.
     */
    @CameraDetailsFragmentScope
    @Provides
    fun provideDiscoveryComponent(context: Context): DiscoveryComponent {
        return DiscoveryComponent(context)
    }

    /**
     * Same pattern as the sharing-link binding: one implementation instance per component.
     */
    @CameraDetailsFragmentScope
    @Provides
    fun provideScanWebRemoteConfigRepository(): ScanWebRemoteConfigRepository {
        return ScanWebRemoteConfigRepositoryImpl()
    }

}
