/*
 * Drives the camera pairing screen: it turns Wi-Fi scan results into a list of 2.4 GHz networks,
 * tracks the selected one and its password, then builds a JSON QR payload that includes a
 * registration token. Scanned and manually added networks are kept in separate lists and merged
 * into networksListFlow, with manual ones first. After the QR string is set, a WebSocket listener
 * waits for camera-registration messages, records the camera and reports it through the events
 * flow. Saved preferences prefill the password when the selected SSID matches the one last stored
 * by rememberWifiCredentials.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing

import android.net.wifi.ScanResult
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.application.ZalravioCameraRegisteredResponse
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.WifiNetwork
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.escapeJson
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FCPairingViewModel @Inject constructor(
    private val repository: IFCPairingRepository,
    private val wsRepository: IWsRepository,
    cameraManagementRepository: ICameraManagementRepository,
    private val prefWrapper: ISharedPrefWrapper
) : BaseViewModel() {

    /**
     * Holds the single active WebSocket collector; listenWs cancels it before starting another, so
     * creating the QR code again never leaves two listeners running.
     */
    private var wsListenerJob: Job? = null

    private val remoteCamerasController = cameraManagementRepository.remoteCamerasController

    // WiFi network selection

    private val _selectedWifiNetworkFlow = MutableStateFlow<WifiNetwork?>(null)
    val selectedWifiNetworkFlow = _selectedWifiNetworkFlow.asStateFlow()

    private val _wifiPasswordFlow = MutableStateFlow("")
    val wifiPasswordFlow = _wifiPasswordFlow.asStateFlow()

    private val _qrCodeStringFlow = MutableStateFlow("")
    val qrCodeStringFlow = _qrCodeStringFlow.asStateFlow()

    /**
     * Scan results and manual entries are stored apart so that a new scan keeps a user-added
     * network; updateList merges them.
     */
    private var foundNetworksList = listOf<WifiNetwork>()
    private var manualAddedNetworksList = listOf<WifiNetwork>()
    private val _networksListFlow = MutableStateFlow(listOf<WifiNetwork>())
    val networksListFlow = _networksListFlow.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    private val _events = MutableSharedFlow<Event>()
    val events = _events.asSharedFlow()

    fun setInitialNetwork(ssid: String, bssid: String, signalLevel: Int) {
        if (signalLevel !in 2400..2500) return
        val network = WifiNetwork(
            id = bssid,
            name = ssid,
            signalLevel = signalLevel,
            selected = true
        )

        // Replaces the scan results with this one entry marked selected; the selected network flow
        // is left unchanged, so no password is prefilled here.
        foundNetworksList = listOf(network)
        updateList()

    }

    fun onNetworksFound(list: List<ScanResult>, connectedSsid: String?) {
        val uniqueBeforeCheck = mutableSetOf<String?>()
        // Keeps the first 2.4 GHz scan result for each SSID; later entries with the same SSID
        // (other access points) are dropped, and a 5 GHz entry never hides the 2.4 GHz one.
        val networksList = list.filter { it.frequency in 2400..2500 && uniqueBeforeCheck.add(it.SSID) }
        val networksOutModel = mutableListOf<WifiNetwork>()
        var selectedNetwork: WifiNetwork? = null
        networksList.forEach {
            // Only 2.4 GHz networks are listed; the selected one is kept aside and put first
            val wifiNetwork = if (it.frequency in 2400..2500) {
                // With nothing chosen yet, the network whose SSID matches the phone's current
                // connection is picked; otherwise the entry whose BSSID equals the chosen
                // network's id stays selected.
                val isSelected =
                    _selectedWifiNetworkFlow.value == null && it.SSID == connectedSsid
                            || _selectedWifiNetworkFlow.value?.id == (it.BSSID ?: false)
                val network = getWifiNetwork(it, isSelected)
                if (isSelected) {
                    selectedNetwork = network
                    null
                } else network
            } else null
            wifiNetwork?.let { network ->
                networksOutModel.add(network)
            }
        }

        // For results A (-40), B (-70) and C (-55) with B selected, the list becomes B, A, C: the
        // selected entry first, then the rest from strongest to weakest signal.
        foundNetworksList = networksOutModel.sortedByDescending { it.signalLevel }.let { list ->
            if (selectedNetwork != null) listOf(selectedNetwork) + list else list
        }

        updateList()

        // onNetworkSelected returns early when this id is already selected, so rescanning the same
        // network keeps a password the user typed.
        selectedNetwork?.let { onNetworkSelected(it) }
    }

    private fun getWifiNetwork(
        wifiInfo: ScanResult,
        isSelected: Boolean
    ): WifiNetwork {
        return WifiNetwork(
            id = wifiInfo.BSSID,
            name = wifiInfo.SSID,
            signalLevel = wifiInfo.level,
            selected = isSelected
        )
    }

    private fun updateList() {
        // The selected flags come from the stored lists, so this rebuild replaces any flags that
        // onNetworkSelected set on the published list.
        _networksListFlow.value = manualAddedNetworksList + foundNetworksList
    }

    fun onNetworkSelected(network: WifiNetwork) {
        if (_selectedWifiNetworkFlow.value?.id == network.id) return
        _selectedWifiNetworkFlow.value = network

        // Marks only the matching id; this changes the published list alone, not foundNetworksList
        // or manualAddedNetworksList.
        _networksListFlow.value = _networksListFlow.value.map {
            it.copy(
                selected = it.id == network.id
            )
        }

        // A network matching the last remembered SSID gets its saved password; any other network
        // clears the field.
        if (network.name == prefWrapper.lastPairingWifiSsid) {
            setWifiPassword(prefWrapper.lastPairingWifiPassword)
        } else setWifiPassword("")
    }

    fun onUserAddedNetwork(name: String) {
        // A fresh random id does not match the current selection, so the entry starts unselected
        // until onNetworkSelected marks it.
        val uuid = UUID.randomUUID().toString()

        val net = WifiNetwork(
            id = uuid,
            name = name,
            selected = _selectedWifiNetworkFlow.value?.id == uuid
        )

        // Only one manual network is kept; adding another replaces it.
        manualAddedNetworksList = listOf(net)
        updateList()
        onNetworkSelected(net)
    }

    fun setWifiPassword(password: String) {
        _wifiPasswordFlow.value = password
    }

    fun createQrCode() {
        viewModelScope.launch {
            // Suspends until the repository returns the token; unlike the password and SSID, the
            // token is inserted without escaping.
            val token = repository.getRegistrationToken()
            val password = wifiPasswordFlow.value
            val ssid = selectedWifiNetworkFlow.value?.name
            // Quotes and backslashes in the password and SSID are escaped, and a null SSID is
            // written empty.
            val qrString = "{\"p\":\"${password.escapeJson()}\",\"s\":\"${ssid.orEmpty().escapeJson()}\",\"t\":\"$token\"}"
            _qrCodeStringFlow.value = qrString
            // The listener is already collecting by the time QrCodeReady tells the screen the code
            // can be shown.
            listenWs()
            _events.emit(Event.QrCodeReady)
        }
    }

    private fun listenWs() {
        wsListenerJob?.cancel()
        wsListenerJob = viewModelScope.launch {
            // Collection keeps going after a registration, so each further registration message
            // adds another camera; other message types are ignored.
            wsRepository.receive().collect {
                if (it is ZalravioCameraRegisteredResponse) {
                    remoteCamerasController.addRemoteCamera(it.cameraId)
                    _events.emit(Event.CameraRegistered(it.cameraId))
                }
            }
        }
    }

    fun rememberWifiCredentials() {
        // With no selection an empty SSID is stored, which onNetworkSelected then matches only for
        // a network with an empty name.
        prefWrapper.lastPairingWifiSsid = _selectedWifiNetworkFlow.value?.name ?: ""
        prefWrapper.lastPairingWifiPassword = _wifiPasswordFlow.value
    }

    sealed interface Event {
        object QrCodeReady : Event
        data class CameraRegistered(val id: String) : Event
    }

}
