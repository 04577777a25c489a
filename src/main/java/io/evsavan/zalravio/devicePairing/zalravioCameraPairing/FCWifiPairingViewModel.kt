/*
 * Drives Wi-Fi camera pairing: scan results and a manually typed network become one selectable
 * list, and the chosen SSID, the password and a server registration token are packed into a JSON
 * QR payload. After createQrCode two jobs run in parallel: a websocket listener and a
 * once-a-second poll by token. Whichever sees the camera first cancels the other and calls
 * onZalravioCameraRegistered, which retries adding it as a remote camera and emits
 * CameraRegistered or CameraNotCreated. Scan calls pass a permission check that also updates
 * isWifiScanEnabled, and onDispose cancels both jobs.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing

import android.content.Context
import android.net.wifi.ScanResult
import androidx.compose.ui.text.input.TextFieldValue
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.application.ZalravioCameraRegisteredResponse
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.application.utils.network.WifiManagerWrapper
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.WifiNetwork
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamera
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.escapeJson
import io.evsavan.zalravio.settings.presentation.view.Server
import java.util.UUID
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * cameraManagementRepository is not stored; it is only read once to get remoteCamerasController.
 */
class FCWifiPairingViewModel @Inject constructor(
    private val repository: IFCPairingRepository,
    private val wsRepository: IWsRepository,
    cameraManagementRepository: ICameraManagementRepository,
    private val prefWrapper: ISharedPrefWrapper,
    private val wifiManager: WifiManagerWrapper,
    @ApplicationContext private val context: Context,
) : ScreenModel {

    /**
     * QrCodeReady is emitted only after the payload is set and both listeners are started; the
     * other two carry the id whether or not adding the remote camera succeeded.
     */
    sealed interface Event {
        data class CameraRegistered(val cameraId: String) : Event
        data class CameraNotCreated(val cameraId: String) : Event
        data object QrCodeReady : Event
    }

    private val remoteCamerasController = cameraManagementRepository.remoteCamerasController

    private val selectedZalravioCameraTypeFlow = MutableStateFlow<ZalravioCameraType?>(null)
    val selectedZalravioCameraType = selectedZalravioCameraTypeFlow.asStateFlow()

    private val _selectedWifiNetworkFlow = MutableStateFlow<WifiNetwork?>(null)
    val selectedWifiNetworkFlow = _selectedWifiNetworkFlow.asStateFlow()

    private val _wifiPasswordFlow = MutableStateFlow(TextFieldValue(""))
    val wifiPasswordFlow = _wifiPasswordFlow.asStateFlow()

    private val _qrCodeStringFlow = MutableStateFlow("")
    val qrCodeStringFlow = _qrCodeStringFlow.asStateFlow()

    /**
     * Holds scan results with the selected network first, then the rest by descending signal; the
     * manual list below holds at most one entry and is placed ahead of it by updateList.
     */
    private var foundNetworksList = emptyList<WifiNetwork>()
    private var manualAddedNetworksList = emptyList<WifiNetwork>()

    private var _networksListFlow = MutableStateFlow<List<WifiNetwork>>(emptyList())
    val networksListFlow = _networksListFlow.asStateFlow()

    private var _isWifiScanEnabled = MutableStateFlow(false)
    val isWifiScanEnabled = _isWifiScanEnabled.asStateFlow()

    private var _isWifiScanInProgress = MutableStateFlow(false)
    val isWifiScanInProgress = _isWifiScanInProgress.asStateFlow()

    /**
     * With no replay or buffer, events emitted while nothing collects are dropped, and emit
     * suspends until current collectors take them.
     */
    private val _events = MutableSharedFlow<Event>()
    val events = _events.asSharedFlow()

    /**
     * Stays empty until a camera registration arrives by either path.
     */
    private var _registeredCameraId: MutableStateFlow<String> = MutableStateFlow("")
    val registeredCameraId = _registeredCameraId.asStateFlow()

    private var wsListenerJob: Job? = null
    private var cameraStatusPullingJob: Job? = null

    /**
     * Set by createQrCode and read by the poller, which idles while it is null.
     */
    private var registrationToken: String? = null

    private fun onNetworksFound(wifiInfos: List<ScanResult>, connectedToWifiSsid: String?) {
        // only 2.4 GHz networks, one entry per SSID
        val filteredList = wifiInfos
            .filter { it.frequency in 2400..2500 }
            .distinctBy { it.SSID }
        // While a network is selected, a scan entry counts as selected only if its BSSID equals
        // the selected id; otherwise the currently connected SSID decides. Example: A at -40, B at
        // -70 and connected C at -60 give the list C, A, B.
        val foundNetworks = filteredList
            .map {
                val isConnected =
                    selectedWifiNetworkFlow.value?.let { selected -> it.BSSID == selected.id }
                        ?: (it.SSID == connectedToWifiSsid)
                getWifiNetwork(it, isConnected)
            }
            .partition { !it.selected }
            .let { (nonSelected, selectedList) ->
                nonSelected.sortedByDescending { it.signalLevel } to selectedList.lastOrNull()
            }

        // Only the last entry marked selected is kept, ahead of the others.
        foundNetworksList = foundNetworks.first.let { list ->
            foundNetworks.second?.let { network -> listOf(network) + list } ?: list
        }
        updateList()
        // Runs after updateList so onNetworkSelected rewrites flags on the freshly built list; it
        // returns early if that id is already selected.
        foundNetworks.second?.let { onNetworkSelected(it) }
    }

    private fun getWifiNetwork(wifiInfo: ScanResult, isSelected: Boolean) =
        WifiNetwork(
            id = wifiInfo.BSSID,
            name = wifiInfo.SSID,
            signalLevel = wifiInfo.level,
            selected = isSelected,
        )

    private fun updateList() {
        _networksListFlow.value = manualAddedNetworksList + foundNetworksList
    }

    fun onNetworkSelected(network: WifiNetwork) {
        // Matching is by id, so the same network with a changed signal level or flag is not
        // treated as a new selection and keeps the password.
        if (selectedWifiNetworkFlow.value?.id == network.id) return
        _selectedWifiNetworkFlow.value = network
        // Only the published list is rewritten; foundNetworksList and manualAddedNetworksList keep
        // their flags, so the next updateList rebuilds from those.
        _networksListFlow.value = networksListFlow.value.map {
            if (it.id == network.id) it.copy(selected = true) else it.copy(selected = false)
        }

        // Restores the password saved by rememberWifiCredentials when the SSID matches, so
        // re-pairing on the same network needs no retyping; any other network clears the field.
        if (network.name == prefWrapper.lastPairingWifiSsid)
            setWifiPassword(TextFieldValue(prefWrapper.lastPairingWifiPassword))
        else
            setWifiPassword(TextFieldValue(""))
    }

    fun onUserAddedNetwork(name: String) {
        // A random UUID never equals a scan BSSID, so a manual entry can't merge with a scanned
        // one, and the computed selected flag is false until onNetworkSelected marks it.
        val id = UUID.randomUUID().toString()
        val network = WifiNetwork(
            id = id,
            name = name,
            selected = selectedWifiNetworkFlow.value?.id == id
        )
        // Each manual add replaces any earlier manual entry.
        manualAddedNetworksList = listOf(network)
        updateList()
        onNetworkSelected(network)
    }

    fun setWifiPassword(password: TextFieldValue) {
        _wifiPasswordFlow.value = password
    }

    fun createQrCode() {
        screenModelScope.launch {
            // The token is fetched before the payload is built, so the QR code always carries the
            // token the poller will query.
            registrationToken = repository.getRegistrationToken()
            val wifiPassword = wifiPasswordFlow.value.text
            val wifiSsid = selectedWifiNetworkFlow.value?.name
            // Quotes and backslashes in the password and SSID are escaped; a missing network
            // yields an empty "s". The "e" field is added whenever the host is not the production
            // one.
            _qrCodeStringFlow.value =
                "{\"p\":\"${wifiPassword.escapeJson()}\",\"s\":\"${wifiSsid.orEmpty().escapeJson()}\",\"t\":\"$registrationToken\"" +
                        if (prefWrapper.hostUrl != Server.PROD.host) ",\"e\":\"d\"}" else "}"
            listenWs()
            startPullingCameraStatus()
            _events.emit(Event.QrCodeReady)
        }
    }

    private fun listenWs() {
        // Cancelling first keeps a repeated createQrCode from stacking websocket collectors.
        wsListenerJob?.cancel()
        wsListenerJob = screenModelScope.launch {
            wsRepository.receive().collect {
                if (it is ZalravioCameraRegisteredResponse) {
                    cameraStatusPullingJob?.cancel()
                    onZalravioCameraRegistered(it.cameraId)
                }
            }
        }
    }

    private fun startPullingCameraStatus() {
        cameraStatusPullingJob?.cancel()
        // Polls every second until a success; it also stops when cancelled here, by the
        // websocket path, or on dispose.
        cameraStatusPullingJob = screenModelScope.launch(Dispatchers.IO) {
            while (true) {
                // The delay comes before the request, so the first check happens one second after
                // start.
                delay(1000)
                registrationToken?.let {
                    // A failure is only printed and the loop keeps polling.
                    repository.getZalravioCameraByToken(it)
                        .onSuccess { dto ->
                            wsListenerJob?.cancel()
                            onZalravioCameraRegistered(dto.id)
                            return@launch
                        }.onFailure { e -> e.printStackTrace() }
                }
            }
        }
    }

    private suspend fun onZalravioCameraRegistered(cameraId: String) {
        val event = if (addRemoteCamera(cameraId)) {
            Event.CameraRegistered(cameraId)
        } else {
            Event.CameraNotCreated(cameraId)
        }
        // The id is published before the event so a collector reacting to the event can read it.
        _registeredCameraId.value = cameraId
        _events.emit(event)
    }

    private suspend fun addRemoteCamera(cameraId: String): Boolean {
        // Up to three create attempts; after a successful create, the same RemoteCamera's
        // isCreated is re-read up to five times a second apart, returning true at once when set. A
        // failed create waits one second before retrying, so waiting alone tops out near fifteen
        // seconds.
        repeat(MAX_CREATE_ATTEMPTS) {
            val camera = tryToAddCamera(cameraId)
            if (camera != null) {
                repeat(MAX_WAITING_ATTEMPTS) {
                    if (camera.isCreated) return true
                    delay(REGISTER_ATTEMPT_INTERVAL_SEC)
                }
            } else {
                delay(REGISTER_ATTEMPT_INTERVAL_SEC)
            }
        }
        return false
    }

    private suspend fun tryToAddCamera(cameraId: String): RemoteCamera? {
        // Any exception from addRemoteCamera becomes null and counts as a failed attempt.
        return kotlin.runCatching {
            remoteCamerasController.addRemoteCamera(cameraId)
        }.getOrNull()
    }

    fun rememberWifiCredentials() {
        val ssid = selectedWifiNetworkFlow.value?.name
        // A missing selection is stored as an empty SSID.
        prefWrapper.lastPairingWifiSsid = ssid.orEmpty()
        val password = wifiPasswordFlow.value.text
        prefWrapper.lastPairingWifiPassword = password
    }

    fun requestWifiNetworksScan() {
        if (isWifiScanDenied()) return
        // The scan result arrives later; receiveWifiNetworksList reads it and clears the
        // in-progress flag set here.
        val result = wifiManager.startScan()
        _isWifiScanInProgress.value = result
    }

    fun receiveWifiNetworksList() {
        if (isWifiScanDenied()) return
        // Reads whatever results the wrapper holds at this moment, with the connected SSID used
        // for preselection.
        val list = wifiManager.scanResults
        onNetworksFound(list, wifiManager.getWifiInfoSsid())
        _isWifiScanInProgress.value = false
    }

    private fun isWifiScanDenied(): Boolean {
        // Each call refreshes isWifiScanEnabled as a side effect, so the UI reflects permission
        // changes on the next scan request.
        return if (PermissionsCheckerUtils.wifiScanAllowed(context)) {
            _isWifiScanEnabled.value = true
            false
        } else {
            _isWifiScanEnabled.value = false
            true
        }
    }

    override fun onDispose() {
        super.onDispose()
        wsListenerJob?.cancel()
        // Nulling the references makes later cancel calls no-ops.
        wsListenerJob = null
        cameraStatusPullingJob?.cancel()
        cameraStatusPullingJob = null
    }

    fun onZalravioCameraSelected(zalravioCameraType: ZalravioCameraType) {
        selectedZalravioCameraTypeFlow.value = zalravioCameraType
    }

    companion object {
        private const val MAX_CREATE_ATTEMPTS = 3
        private const val MAX_WAITING_ATTEMPTS = 5

        /**
         * Used both between create attempts and between isCreated checks.
         */
        private val REGISTER_ATTEMPT_INTERVAL_SEC = 1.seconds
    }
}
