/*
 * Builds CameraDetailsViewModel for the ViewModelProvider from dependencies captured at
 * construction. The constructor only stores references. create assembles the view model, making a
 * new GetCameraByIdUseCase from the simple cameras repository on each call and passing everything
 * else through unchanged. That includes the single CompositeDisposable, so every view model this
 * factory creates shares it.
 */
package io.evsavan.videos.presentation.features.cameradetails.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.data.DeviceIdComparator
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.api.cameraphone.camera.CameraphoneCamerasRepository
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesRepository
import io.evsavan.videos.data.api.cameras.CamerasRepository
import io.evsavan.videos.data.api.cameras.SimpleCamerasRepository
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository
import io.evsavan.videos.data.api.settings.RemoteSettingsRepository
import io.evsavan.videos.domain.repositories.ScanWebRemoteConfigRepository
import io.evsavan.videos.domain.repositories.SharingLinkRemoteConfigRepository
import io.evsavan.videos.domain.states.CameraSetState
import io.evsavan.videos.domain.usecases.BatteryStatusObserveUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraByIdUseCase
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState
import io.evsavan.videos.presentation.features.cameraphone.components.discovery.DiscoveryComponent
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the view model's dependencies; ViewModelProvider normally calls create once per owner and
 * key and then reuses the stored view model.
 */
class CameraDetailsViewModelFactory(
    private val cameraPhoneDevicesRepository: CameraPhoneDevicesRepository,
    private val pairRequestsRepository: PairRequestsRepository,
    private val camerasRepository: CamerasRepository,
    private val preferences: Preferences,
    private val deviceIdComparator: DeviceIdComparator,
    private val sharingLinkRemoteConfigRepository: SharingLinkRemoteConfigRepository,
    private val compositeDisposable: CompositeDisposable,
    private val simpleCamerasRepository: SimpleCamerasRepository,
    private val discoveryComponent: DiscoveryComponent,
    private val scanWebRemoteConfigRepository: ScanWebRemoteConfigRepository,
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val cameraphoneCamerasRepository: CameraphoneCamerasRepository,
    private val remoteCameraSettingsState: RemoteCameraSettingsState,
    private val cameraSetState: CameraSetState,
    private val getCameraListUseCase: GetCameraListUseCase,
    private val batteryStatusObserveUseCase: BatteryStatusObserveUseCase
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read: any requested class gets a CameraDetailsViewModel. Arguments are
     * positional and ordered differently from this class's fields, with
     * batteryStatusObserveUseCase placed before remoteCameraSettingsState.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T is unchecked because of type erasure, so it does not fail here; a type
        // mismatch would surface only where the caller uses the result as its requested class.
        @Suppress("UNCHECKED_CAST")
        return CameraDetailsViewModel(
            cameraPhoneDevicesRepository,
            pairRequestsRepository,
            camerasRepository,
            preferences,
            deviceIdComparator,
            sharingLinkRemoteConfigRepository,
            compositeDisposable,
            GetCameraByIdUseCase(simpleCamerasRepository),
            discoveryComponent,
            scanWebRemoteConfigRepository,
            remoteSettingsRepository,
            cameraphoneCamerasRepository,
            batteryStatusObserveUseCase,
            remoteCameraSettingsState,
            cameraSetState,
            getCameraListUseCase,
        ) as T
    }
}
