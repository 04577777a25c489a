/*
 * Drives the wired-camera discovery screen. It repeatedly runs ONVIF discovery on chosen ports,
 * keeps devices whose scopes end with the product filter, enriches them with camera info and
 * account status, and publishes them as Orbit state. Discovered devices live in a flow map keyed
 * by IP; a container intent mirrors that map into State.discoveredDevices, and a periodic sweep
 * drops entries that have not been refreshed. A network callback plus a 2-second poll keep
 * showVpnError in step with the active network. Selecting a device stops discovery, stores the
 * device and its preview, then starts registration; an optional timeout stops discovery and posts
 * ShowUnableToFindScreen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope

import dagger.hilt.android.qualifiers.ApplicationContext

import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.data.provider.IFCModelsProvider
import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import io.evsavan.zalravio.cameraRegistration.domain.CameraRegistrar
import io.evsavan.zalravio.cameraRegistration.domain.useCase.CacheCameraPreviewUseCase
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.useCase.GetDiscoveredZalravioCameraInfoUseCase
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.model.DiscoveredZalravioDevice
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.model.getIp
import io.evsavan.onvifcamera.DiscoveredOnvifDevice
import io.evsavan.onvifcamera.network.OnvifDiscoveryManager

import javax.inject.Inject

import kotlin.time.Duration.Companion.seconds

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

/**
 * Screen model that is also an Orbit ContainerHost, so UI reads State from the container and
 * receives Event values as side effects.
 */
class FCWiredRegistrationViewModel @Inject constructor(
    private val getDiscoveredZalravioCameraInfoUseCase: GetDiscoveredZalravioCameraInfoUseCase,
    private val onvifDiscoveryManager: OnvifDiscoveryManager,
    private val fcTypesProvider: IFCModelsProvider,
    internal val cameraRegistrar: CameraRegistrar,
    private val cacheCameraPreviewUseCase: CacheCameraPreviewUseCase,
    private val cameraFacade: CameraFacade,
    @ApplicationContext context: Context,
) : ScreenModel, ContainerHost<FCWiredRegistrationViewModel.State, FCWiredRegistrationViewModel.Event> {

    /**
     * Taken from the application context, so the service outlives any single screen.
     */
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Loop flag for the discovery coroutine; only stopDiscovery clears it, which ends the loop
     * after the current round.
     */
    private var discoveryInProgress = false
    private var discoveryJob: Job? = null
    private var networkListenerJob: Job? = null
    private var restartJob: Job? = null
    private var timeoutJob: Job? = null
    /**
     * Snapshot read during mapping, so a camera added to the account shows as added only for
     * devices mapped after the next emission.
     */
    private var addedCamerasBySerialNumber: ImmutableMap<String, CameraUi> = persistentMapOf()

    /**
     * The creation block starts the stale-device sweep, the network listener, the first discovery
     * run and the two collectors that feed state.
     */
    override val container: Container<State, Event> = screenModelScope.container(State()) {
        restartJob = screenModelScope.launch {
            // Drops devices that have not been seen again within the threshold
            while (isActive) {
                // The sweep interval equals the age limit, so a device last heard at t=0 s is kept
                // by a sweep at 15 s (age 15000 ms, not over) and removed at 30 s; entries can
                // live up to about 30 s.
                delay(THRESHOLD_BEFORE_REMOVE_CAMERA)
                val currentTime = System.currentTimeMillis()
                // Assigning a new persistent map emits on the flow, which the collector below
                // turns into a fresh discoveredDevices list.
                onvifDevicesMapFlow.value = onvifDevicesMapFlow.value.mutate { devices ->
                    devices.values.removeAll { device ->
                        currentTime - device.lastResponseTimestamp > THRESHOLD_BEFORE_REMOVE_CAMERA.inWholeMilliseconds
                    }
                }
            }
        }
        intent {
            listenNetworkChanges()
        }
        intent {
            startDiscovery()
        }
        intent {
            // Each emission replaces the whole list, in the map's hash order rather than discovery
            // order.
            onvifDevicesMapFlow.collect { devicesMap ->
                reduce {
                    state.copy(discoveredDevices = devicesMap.values.toImmutableList())
                }
            }
        }
        intent {
            // The account's cameras by serial number, so a discovered camera already added shows
            // as added, with its registered preview.
            cameraFacade.getAvailableCameraListFlow().collect { cameras ->
                addedCamerasBySerialNumber = cameras.mapNotNull { camera -> camera.serialNumber?.let { it to camera } }.toMap().toImmutableMap()
            }
        }
    }

    private val exceptionHandler = createExceptionHandler()

    private val onvifDevicesMapFlow: MutableStateFlow<PersistentMap<String, DiscoveredZalravioDevice>> =
        MutableStateFlow(persistentHashMapOf())

    fun onZalravioCameraSelected(zalravioCamera: ZalravioCameraModel) = intent {
        reduce {
            state.copy(selectedZalravioCameraModel = zalravioCamera)
        }
    }

    /**
     * Keying by IP means a device seen again replaces its entry and refreshes its timestamp;
     * devices with no IP are never stored.
     */
    private fun onDevicesDiscovered(
        onvifDevice: DiscoveredZalravioDevice,
    ) {
        logD(message = "onvifDevice: $onvifDevice")
        onvifDevice.getIp()?.let { ip ->
            onvifDevicesMapFlow.value = onvifDevicesMapFlow.value.put(ip, onvifDevice)
        }
    }

    /**
     * Stopping first also cancels any earlier timeout, so a new timeout, if given, applies only to
     * this run.
     */
    fun startDiscovery(timeoutMillis: Long? = null) = intent {
        stopDiscovery()
        timeoutMillis?.let { startDiscoveryTimeout(it) }
        discoveryInProgress = true
        discoveryJob = screenModelScope.launch(exceptionHandler) {
            // Ports are read once per run, so choosing a camera model takes effect only on the
            // next startDiscovery.
            val ports = getPortsForDiscovery()
            while (discoveryInProgress) {
                // Clears the shown list each round; the map is not cleared, so the list is rebuilt
                // only when the map next changes.
                reduce {
                    state.copy(discoveredDevices = persistentListOf())
                }
                // A failed round posts ShowError and the loop goes straight on to the next round.
                onvifDiscoveryManager.discoverDevices(
                    ports = ports
                ).onSuccess { onvifDevices ->
                    handleDiscoveredZalravioDevices(onvifDevices)
                }.onFailure { error ->
                    postSideEffect(Event.ShowError(error.message ?: "Unknown error"))
                }
            }
            reduce {
                state.copy(discoveredDevices = persistentListOf())
            }
        }
    }

    /**
     * On expiry it stops discovery, empties the list and asks the UI for the not-found screen.
     */
    private fun startDiscoveryTimeout(timeoutMillis: Long) = intent {
        timeoutJob?.cancel()
        timeoutJob = screenModelScope.launch {
            delay(timeoutMillis)
            // Nulled before stopDiscovery so that its timeoutJob cancel does not cancel this
            // running coroutine before the event is posted.
            timeoutJob = null
            stopDiscovery()
            reduce {
                state.copy(discoveredDevices = persistentListOf())
            }
            postSideEffect(Event.ShowUnableToFindScreen)
        }
    }

    /**
     * With no model chosen: 3702 plus every provider port; model without a port: {3702}; model
     * with port 8000: {8000} only.
     */
    private fun getPortsForDiscovery(): Set<Int> {
        val zalravioCamera = container.stateFlow.value.selectedZalravioCameraModel
        val cameraDiscoveryPort = zalravioCamera?.discoveryPort
        return when {
            zalravioCamera == null -> setOf(DEFAULT_MULTICAST_PORT) + fcTypesProvider.getAllDiscoveryPorts()
            cameraDiscoveryPort == null -> setOf(DEFAULT_MULTICAST_PORT)
            else -> setOfNotNull(cameraDiscoveryPort)
        }
    }

    /**
     * The callback is registered inside the job and unregistered on its completion, so it lives
     * exactly as long as the listener job; the 2-second poll rechecks VPN even without callbacks.
     */
    private fun listenNetworkChanges() {
        networkListenerJob?.cancel()
        networkListenerJob = screenModelScope.launch {
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                networkCallback
            )

            while (isActive) {
                delay(2.seconds)
                checkVpn()
            }
        }
        networkListenerJob?.invokeOnCompletion {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    private fun checkVpn() = intent {
        val network = connectivityManager.activeNetwork
        val caps = connectivityManager.getNetworkCapabilities(network)
        // With no active network, caps is null and the result is false.
        val isVpnActive = caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true

        reduce { state.copy(showVpnError = isVpnActive) }
    }

    /**
     * Plain function, not an intent, so callers inside intents stop discovery at once; the flag is
     * cleared so a round that is not cancelled still ends the loop.
     */
    fun stopDiscovery() {
        timeoutJob?.cancel()
        discoveryInProgress = false
        discoveryJob?.cancel()
        discoveryJob = null
    }

    /**
     * Devices without the product scope are dropped; if the info lookup fails the device is still
     * kept, with null info, no image and not marked as added.
     */
    private suspend fun mapToDiscoveredZalravioDevice(zalravioDevices: List<DiscoveredOnvifDevice>): List<DiscoveredZalravioDevice> =
        zalravioDevices.mapNotNull { zalravioDevice ->
            val zalravioScope = getZalravioScope(zalravioDevice) ?: return@mapNotNull null
            val discoveredCameraInfo =
                getDiscoveredZalravioCameraInfoUseCase(zalravioScope).getOrNull()
            // Fresh timestamp on every mapping is what keeps a repeatedly answering device alive
            // against the sweep.
            DiscoveredZalravioDevice(
                lastResponseTimestamp = System.currentTimeMillis(),
                onvifDevice = zalravioDevice,
                info = discoveredCameraInfo,
                modelImageUrl = discoveredCameraInfo?.let { getCameraModelImageUrl(it) },
                isAlreadyAddedToCurrentAccount = discoveredCameraInfo?.serialNumber?.let { serialNumber ->
                    addedCamerasBySerialNumber[serialNumber]
                } != null,
                registeredCameraPreviewUrl = discoveredCameraInfo?.serialNumber?.let { serialNumber ->
                    addedCamerasBySerialNumber[serialNumber]?.previewUrl
                }
            )
        }

    private fun getCameraModelImageUrl(discoveredCameraInfo: DiscoveredZalravioCameraInfo): String? {
        return discoveredCameraInfo.cameraModel?.let { modelId ->
            fcTypesProvider.getImageUrl(modelId = modelId)
        }
    }

    /**
     * Known model: provider name; model unknown to the provider: the raw model id; no info or
     * model: "Zalravio camera".
     */
    fun getDeviceName(cameraInfo: DiscoveredZalravioCameraInfo?): String {
        val cameraModel = cameraInfo?.cameraModel
        return cameraModel?.let { fcTypesProvider.getModelName(it) ?: cameraModel }
            ?: "Zalravio camera"
    }

    /**
     * With a model selected, devices whose info is null never match, since a null cameraModel
     * differs from the selected id.
     */
    private suspend fun handleDiscoveredZalravioDevices(zalravioDevices: List<DiscoveredOnvifDevice>) {
        val filterCameraModelId =
            container.stateFlow.value.selectedZalravioCameraModel?.modelId
        val discoveredDevices = mapToDiscoveredZalravioDevice(zalravioDevices)
        if (filterCameraModelId == null) {
            discoveredDevices.forEach { onvifDevice ->
                onDevicesDiscovered(onvifDevice)
            }
        } else {
            discoveredDevices.filter {
                it.info?.cameraModel == filterCameraModelId
            }.forEach { onvifDevice ->
                onDevicesDiscovered(onvifDevice)
            }
        }
    }

    /**
     * Stops discovery before storing the selection so that later rounds cannot change the list
     * while registration runs.
     */
    fun onDeviceSelected(
        onvifDevice: DiscoveredZalravioDevice,
        preview: Bitmap?,
    ) = intent {
        stopDiscovery()
        reduce {
            state.copy(
                selectedDiscoveredDevice = onvifDevice,
                selectedDevicePreview = preview
            )
        }
        registerCamera()
    }

    /**
     * Delegates to registerSelectedCamera, passing this intent's scope.
     */
    private fun registerCamera() = intent {
        registerSelectedCamera(this)
    }

    /**
     * Does nothing when no preview bitmap was stored with the selection.
     */
    internal fun saveCameraPreviewToCache(cameraId: String) = intent {
        state.selectedDevicePreview?.let { preview ->
            cacheCameraPreviewUseCase(cameraId, preview)
        }
    }

    /**
     * Returns the first scope ending with the filter; null marks a device that is not this
     * product's camera.
     */
    internal fun getZalravioScope(
        onvifDevice: DiscoveredOnvifDevice,
    ): String? {
        return onvifDevice.scopes.firstOrNull { scope ->
            scope.endsWith(ZALRAVIO_SCOPE_FILTER)
        }
    }

    /**
     * Stops discovery and its timeout, then cancels the stale-device sweep.
     */
    override fun onDispose() {
        super.onDispose()
        stopDiscovery()
        restartJob?.cancel()
        restartJob = null
    }

    /**
     * Any uncaught error in the discovery job clears the list and selection, then shows the
     * not-found screen.
     */
    private fun createExceptionHandler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
        intent {
            reduce {
                state.copy(
                    discoveredDevices = persistentListOf(),
                    selectedDiscoveredDevice = null,
                    selectedDevicePreview = null
                )
            }
            postSideEffect(Event.ShowUnableToFindScreen)
        }
    }

    /**
     * Every event rechecks the active network, not the network passed in.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            checkVpn()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            checkVpn()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            checkVpn()
        }
    }

    /**
     * Single UI state; discoveredDevices is derived from the flow map and should only be changed
     * through it or by clearing.
     */
    data class State(
        val selectedZalravioCameraModel: ZalravioCameraModel? = null,
        val selectedDiscoveredDevice: DiscoveredZalravioDevice? = null,
        val selectedDevicePreview: Bitmap? = null,
        val discoveredDevices: ImmutableList<DiscoveredZalravioDevice> = persistentListOf(),
        val showVpnError: Boolean = false
    )

    sealed interface Event {
        data class CameraRegistered(val cameraId: String) : Event
        data class ShowError(val message: String) : Event
        data class CameraNotAdded(val cameraId: String) : Event
        data object CameraRegistrationFailed : Event
        object ShowUnableToFindScreen : Event
    }

    companion object {
        private const val TAG = "FCWiredCameraPairingViewModel"

        /**
         * Standard WS-Discovery multicast port used by ONVIF.
         */
        private const val DEFAULT_MULTICAST_PORT = 3702
        private const val ZALRAVIO_SCOPE_FILTER = "zalravio-camera"

        /**
         * Serves both as the sweep interval and as the maximum age before removal.
         */
        val THRESHOLD_BEFORE_REMOVE_CAMERA = 15.seconds
    }
}
