/*
 * Finds wired cameras on the local network through ONVIF discovery, shows them to the user, and
 * registers the one the user picks with the backend. Discovery runs in discoveryJob, and
 * restartJob restarts it every 10 seconds while discoveryInProgress is set. Each result batch is
 * filtered by scope, enriched with camera info and stored in a map keyed by IP. Selecting a device
 * stops discovery, listens on the web socket, sends the registration and polls the camera status
 * by token. Whichever of the socket or the poll reports first cancels the other, adds the remote
 * camera and emits CameraRegistered or CameraNotCreated on events.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired.viewmodel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope

import io.evsavan.zalravio.appcomponent.data.provider.IFCTypesProvider
import io.evsavan.zalravio.application.ZalravioCameraRegisteredResponse
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.mapState
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.DiscoveredZalravioDevice
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.getIp
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamera
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.settings.presentation.view.Server
import io.evsavan.onvifcamera.DiscoveredOnvifDevice
import io.evsavan.onvifcamera.network.OnvifDiscoveryManager

import java.io.IOException

import javax.inject.Inject

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.toPersistentMap

class FCWiredCameraPairingViewModel @Inject constructor(
    private val repository: IFCPairingRepository,
    private val wsRepository: IWsRepository,
    cameraManagementRepository: ICameraManagementRepository,
    private val onvifDiscoveryManager: OnvifDiscoveryManager,
    private val prefWrapper: ISharedPrefWrapper,
    private val fcTypesProvider: IFCTypesProvider,
) : ScreenModel {

    /**
     * Attached only to discoveryJob, so discovery failures become discoveryError messages instead
     * of crashing the scope.
     */
    private val exceptionHandler = createExceptionHandler()
    private val remoteCamerasController = cameraManagementRepository.remoteCamerasController

    private val onvifDevicesMapFlow =
        MutableStateFlow<PersistentMap<String, DiscoveredZalravioDevice>>(persistentHashMapOf())
    /**
     * Because the map is keyed by IP, a device answering again from the same address replaces its
     * earlier entry rather than adding a duplicate.
     */
    val discoveredDevices =
        onvifDevicesMapFlow.mapState(screenModelScope) { onvifDeviceByIp -> onvifDeviceByIp.values }

    private val selectedOnvifDeviceFlow = MutableStateFlow<DiscoveredZalravioDevice?>(null)
    val selectedOnvifDevice = selectedOnvifDeviceFlow.asStateFlow()

    private val selectedZalravioCameraTypeFlow = MutableStateFlow<ZalravioCameraType?>(null)
    val selectedZalravioCameraType = selectedZalravioCameraTypeFlow.asStateFlow()

    /**
     * With one extra slot and DROP_OLDEST, emit never suspends; a slow collector sees only the
     * newest event, and an event emitted with no subscriber is lost.
     */
    private val _events = MutableSharedFlow<Event>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events = _events.asSharedFlow()

    /**
     * No buffer, so emit suspends until every current subscriber has taken the message.
     */
    private val _discoveryError = MutableSharedFlow<String>()
    val discoveryError = _discoveryError.asSharedFlow()

    private var discoveryJob: Job? = null
    private var restartJob: Job? = null
    private var webSocketListenerJob: Job? = null
    private var cameraStatusPullingJob: Job? = null
    /**
     * Set by registerCamera and read by the polling loop, which keeps waiting while it is null.
     */
    private var registrationToken: String? = null
    private var discoveryInProgress = false

    init {
        // The first pass does nothing because discoveryInProgress starts false; discovery begins
        // only after startDiscovery is called, and each restart prunes stale devices and replaces
        // the running job.
        restartJob = screenModelScope.launch {
            while (true) {
                if (discoveryInProgress) {
                    startDiscovery()
                }
                delay(10.seconds)
            }
        }
    }

    fun onZalravioCameraSelected(zalravioCamera: ZalravioCameraType) {
        selectedZalravioCameraTypeFlow.value = zalravioCamera
    }

    private fun onDevicesDiscovered(onvifDevice: DiscoveredZalravioDevice) {
        logD("onvifDevice: $onvifDevice")
        // Devices whose IP cannot be read are dropped, since the IP is the map key.
        val deviceIp = onvifDevice.getIp() ?: return
        val onvifDevicesMap = onvifDevicesMapFlow.value
        onvifDevicesMapFlow.value = onvifDevicesMap.put(deviceIp, onvifDevice)
    }

    fun startDiscovery() {
        // Drops devices not heard from within THRESHOLD_BEFORE_REMOVE_CAMERA seconds; e.g. one
        // last seen 31,000 ms ago exceeds 30,000 ms and is removed. With restarts every 10
        // seconds, a silent device disappears after 30 to 40 seconds.
        onvifDevicesMapFlow.value = onvifDevicesMapFlow.value
            .filterValues {
                (System.currentTimeMillis() - it.lastResponseTimestamp) <=
                        THRESHOLD_BEFORE_REMOVE_CAMERA * 1000L
            }
            .toPersistentMap()

        discoveryInProgress = true
        // Cancelling first keeps a single discovery coroutine running at a time.
        discoveryJob?.cancel()
        discoveryJob = screenModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Passing the launched coroutine as scope ties any work started in it to discoveryJob,
            // so cancelling the job stops it.
            onvifDiscoveryManager
                .discoverDevices(
                    capabilities = MAX_CREATE_ATTEMPTS,
                    scope = this,
                    ports = getPortsForDiscovery(),
                )
                .filterNotNull()
                .filter { it.isNotEmpty() }
                .filter { devices ->
                    devices.any { device ->
                        logD("Scopes: ${device.scopes}")
                        // A batch passes if at least one device has a scope ending in
                        // ZALRAVIO_SCOPE_FILTER. Devices without such a scope are skipped later in
                        // fetchCameraInfo because getZalravioScope returns null for them.
                        device.scopes.any { it.endsWith(ZALRAVIO_SCOPE_FILTER) }
                    }
                }.collect { devices ->
                    fetchCameraInfo(devices)
                }
        }
    }

    /**
     * No camera type selected gives 3702 plus every provider port. A type without a port gives
     * only 3702. A type with port 4000 gives just {4000}, without the default.
     */
    private fun getPortsForDiscovery(): Set<Int> {
        val cameraType = selectedZalravioCameraType.value
        val port = cameraType?.discoveryPort
        return when {
            cameraType == null -> setOf(DEFAULT_MULTICAST_PORT) + fcTypesProvider.getAllDiscoveryPorts()
            port == null -> setOf(DEFAULT_MULTICAST_PORT)
            else -> setOfNotNull(port)
        }
    }

    fun stopDiscovery() {
        // Clearing the flag also stops the restart loop from starting discovery again.
        discoveryInProgress = false
        discoveryJob?.cancel()
        discoveryJob = null
    }

    /**
     * Each device is fetched in its own coroutine on screenModelScope, not inside discoveryJob, so
     * fetches already started still complete and add devices after discovery is cancelled.
     */
    private fun fetchCameraInfo(zalravioDevices: List<DiscoveredOnvifDevice>) {
        for (device in zalravioDevices) {
            screenModelScope.launch(Dispatchers.IO) {
                val scope = getZalravioScope(device)
                if (scope != null) {
                    // A failed info lookup still adds the device, with null info and a null image
                    // URL.
                    val cameraInfo = repository.getZalravioCameraInfo(scope).getOrNull()
                    onDevicesDiscovered(
                        DiscoveredZalravioDevice(
                            lastResponseTimestamp = System.currentTimeMillis(),
                            onvifDevice = device,
                            info = cameraInfo,
                            modelImageUrl = cameraInfo?.getCameraModelImageUrl()
                        )
                    )
                }
            }
        }
    }

    fun onDeviceSelected(onvifDevice: DiscoveredZalravioDevice) {
        // listenWs runs before registerCamera so a quick registration response on the socket is
        // not missed. The selection is set first because registerCamera reads it.
        stopDiscovery()
        listenWs()
        selectedOnvifDeviceFlow.value = onvifDevice
        registerCamera()
    }

    private fun registerCamera() {
        screenModelScope.launch(Dispatchers.IO) {
            delay(500)
            val device = selectedOnvifDevice.value?.onvifDevice ?: return@launch
            val scope = getZalravioScope(device) ?: return@launch
            // A null token ends the flow here: no registration, no polling and no event.
            val token = repository.getRegistrationToken()
            registrationToken = token
            if (token != null) {
                // environment is null for the production host and "dev" for any other host.
                val hostPostfix = if (prefWrapper.getHostUrl() == Server.PROD.host) null else "dev"
                repository.registerWiredCamera(
                    endpointAddress = scope,
                    token = token,
                    environment = hostPostfix
                )
                startPullingCameraStatus()
            }
        }
    }

    private fun listenWs() {
        webSocketListenerJob?.cancel()
        webSocketListenerJob = screenModelScope.launch {
            // Only ZalravioCameraRegisteredResponse is acted on; other messages are ignored.
            wsRepository.receive().collect { wsData ->
                when (wsData) {
                    is ZalravioCameraRegisteredResponse -> {
                        cameraStatusPullingJob?.cancel()
                        onZalravioCameraRegistered(wsData.cameraId)
                    }
                }
            }
        }
    }

    private fun startPullingCameraStatus() {
        cameraStatusPullingJob?.cancel()
        // Polls once a second until the backend returns the camera for the token. Failures are
        // only printed and retried with no limit. Success cancels the socket listener and returns,
        // ending the loop.
        cameraStatusPullingJob = screenModelScope.launch(Dispatchers.IO) {
            while (true) {
                delay(1000)
                val token = registrationToken ?: continue
                repository.getZalravioCameraByToken(token)
                    .onSuccess {
                        webSocketListenerJob?.cancel()
                        onZalravioCameraRegistered(it.id)
                        return@launch
                    }
                    .onFailure {
                        it.printStackTrace()
                    }
            }
        }
    }

    /**
     * Reached from either the socket or the poll, each of which first cancels the other path.
     */
    private suspend fun onZalravioCameraRegistered(cameraId: String) {
        val event = if (addRemoteCamera(cameraId)) {
            Event.CameraRegistered(cameraId)
        } else {
            Event.CameraNotCreated(cameraId)
        }
        _events.emit(event)
    }

    private suspend fun addRemoteCamera(cameraId: String): Boolean {
        // Up to MAX_CREATE_ATTEMPTS adds. A returned camera is checked up to MAX_WAITING_ATTEMPTS
        // times, 5 seconds apart, for isCreated, and a failed add waits 5 seconds. The worst case
        // is 3 × 5 × 5 s = 75 s before returning false. A camera still not created after its
        // checks triggers another add.
        repeat(MAX_CREATE_ATTEMPTS) {
            val remoteCamera = tryToAddCamera(cameraId)
            if (remoteCamera != null) {
                repeat(MAX_WAITING_ATTEMPTS) {
                    if (remoteCamera.isCreated) {
                        return true
                    }
                    delay(REGISTER_ATTEMPT_INTERVAL_SEC)
                }
            } else {
                delay(REGISTER_ATTEMPT_INTERVAL_SEC)
            }
        }
        return false
    }

    private suspend fun tryToAddCamera(cameraId: String): RemoteCamera? {
        // Any exception from the controller becomes null, which addRemoteCamera treats as a failed
        // attempt.
        return runCatching { remoteCamerasController.addRemoteCamera(cameraId) }.getOrNull()
    }

    /**
     * The first scope ending in ZALRAVIO_SCOPE_FILTER serves both as the info lookup key and as
     * the registration endpoint address.
     */
    private fun getZalravioScope(device: DiscoveredOnvifDevice): String? {
        return device.scopes.firstOrNull { it.endsWith(ZALRAVIO_SCOPE_FILTER) }
    }

    override fun onDispose() {
        super.onDispose()
        stopDiscovery()
        restartJob?.cancel()
        restartJob = null
        cameraStatusPullingJob?.cancel()
        cameraStatusPullingJob = null
    }

    private fun DiscoveredZalravioCameraInfo.getCameraModelImageUrl(): String? {
        val cameraModel = this.cameraModel ?: return null
        return fcTypesProvider.getImageUrl(cameraModel)
    }

    /**
     * Prefers the provider's display name for the model, then the raw model string, then "Zalravio
     * camera". For example, a model unknown to the provider is shown as its raw string.
     */
    fun getDeviceName(cameraInfo: DiscoveredZalravioCameraInfo?): String {
        return cameraInfo?.cameraModel?.let { cameraModel ->
            fcTypesProvider.getModelName(cameraModel)
        } ?: cameraInfo?.cameraModel ?: "Zalravio camera"
    }

    private fun createExceptionHandler(): CoroutineExceptionHandler {
        return object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logE(TAG, exception.localizedMessage, exception)
                // handleException cannot suspend, so the message is emitted from a new coroutine.
                // IOException maps to the connection message, and anything else to a generic one.
                screenModelScope.launch {
                    when (exception) {
                        is IOException -> _discoveryError.emit("Error: Connection is unreachable")
                        else -> _discoveryError.emit("Unexpected discovery error")
                    }
                }
            }
        }
    }

    private companion object {
        const val ZALRAVIO_SCOPE_FILTER = "zalravio-camera"
        const val DEFAULT_MULTICAST_PORT = 3702
        /**
         * Seconds; startDiscovery converts it to milliseconds.
         */
        const val THRESHOLD_BEFORE_REMOVE_CAMERA = 30
        const val MAX_CREATE_ATTEMPTS = 3
        const val MAX_WAITING_ATTEMPTS = 5
        val REGISTER_ATTEMPT_INTERVAL_SEC = 5.seconds
        const val TAG = "FCWiredCameraPairingViewModel"
    }

    /**
     * Emitted once per registration: CameraRegistered when the remote camera reports isCreated,
     * CameraNotCreated when every attempt runs out.
     */
    sealed interface Event {
        data class CameraNotCreated(val cameraId: String) : Event

        data class CameraRegistered(val cameraId: String) : Event
    }
}
