/*
 * Runs the Wi-Fi step of camera registration as an Orbit MVI screen model, where UI callbacks
 * become intents that reduce an immutable State or post Events. Scanned networks and names typed
 * by the user live in two private lists outside State. Whenever either list changes, updateList
 * merges them into State.networksList with manual entries first. Each scan request first checks
 * permission, and that check also writes isWifiScanEnabled. The selected network, password and
 * camera model gathered in State feed runCameraRegistration and rememberWifiCredentials.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel

import android.net.wifi.ScanResult
import androidx.compose.ui.text.input.TextFieldValue
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.zalravio.application.utils.network.WifiManagerWrapper
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import io.evsavan.zalravio.cameraRegistration.domain.CameraRegistrar
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.model.WifiNetwork
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class FCWifiRegistrationViewModel @Inject constructor(
    internal val prefWrapper: ISharedPrefWrapper,
    private val wifiManager: WifiManagerWrapper,
    internal val cameraRegistrar: CameraRegistrar,
    private val permissionsChecker: PermissionsChecker,
) : ScreenModel, ContainerHost<FCWifiRegistrationViewModel.State, FCWifiRegistrationViewModel.Event> {

    /**
     * The starting scan flag comes from a permission check made once, at construction.
     */
    override val container: Container<State, Event> =
        screenModelScope.container(State(isWifiScanEnabled = permissionsChecker.wifiScanAllowed()))

    /**
     * A new scan replaces this list, while the manual list below survives rescans.
     */
    private var foundNetworksList: PersistentList<WifiNetwork> = persistentListOf()
    private var manualAddedNetworksList: PersistentList<WifiNetwork> = persistentListOf()

    private fun onNetworksFound(list: List<ScanResult>, connectedSsid: String) = intent {
        // The scan flag is turned off once results arrive.
        reduce { state.copy(isWifiScanEnabled = false) }

        // Empty SSIDs are dropped. distinctBy keeps the first result per name, so two access
        // points both named "Home" become one entry with the first BSSID and level. The network
        // whose SSID matches the connected one starts out selected.
        val arr = list.filterNot { it.SSID.isEmpty() }.distinctBy { it.SSID }.map {
            getWifiNetwork(it, it.SSID == connectedSsid)
        }
        foundNetworksList = arr.toPersistentList()
        updateList()
    }

    private fun getWifiNetwork(wifiInfo: ScanResult, isSelected: Boolean) = WifiNetwork(
        id = wifiInfo.BSSID,
        name = wifiInfo.SSID,
        signalLevel = wifiInfo.level,
        selected = isSelected,
    )

    /**
     * Manual entries come first, so a user-added name shows above scanned ones.
     */
    private fun updateList() = intent {
        reduce {
            state.copy(
                networksList = (manualAddedNetworksList + foundNetworksList)
                    .toImmutableList(),
            )
        }
    }

    fun onNetworkSelected(network: WifiNetwork) = intent {
        reduce {
            state.copy(
                selectedWifiNetwork = network.takeIf { it != state.selectedWifiNetwork },
                networksList = state.networksList.map { if (it == network) network else it }
                    .toImmutableList(),
            )
        }
    }

    fun onUserAddedNetwork(name: String) = intent {
        // The new entry has an empty id and signal 0. Every manual entry with this name is flagged
        // selected, entries with other names keep their flag, and adding the same name twice
        // leaves two entries.
        manualAddedNetworksList = (
            manualAddedNetworksList
                .plus(WifiNetwork("", name, 0, false))
                .map { if (it.name == name) it.copy(selected = true) else it }
            ).toPersistentList()
        updateList()
    }

    fun setWifiPassword(password: TextFieldValue) = intent {
        reduce {
            state.copy(wifiPassword = password)
        }
    }

    /**
     * Runs the registrar's flow: the QR payload (Wi-Fi credentials and registration token) is
     * stored in state before QrCodeReady is posted, then the camera's outcome is posted.
     */
    fun registerCamera() = intent {
        runCameraRegistration(this@FCWifiRegistrationViewModel)
    }

    fun rememberWifiCredentials() = intent {
        // If no network is selected, an empty SSID is saved.
        prefWrapper.setLastPairingWifiSsid(state.selectedWifiNetwork?.name ?: "")
        prefWrapper.setLastPairingWifiPassword(state.wifiPassword.text)
    }

    fun requestWifiNetworksScan() = intent {
        if (isWifiScanDenied()) return@intent
        // startScan's result is used directly as the in-progress flag, so a scan that fails to
        // start leaves the flag false.
        val scanInProgress = wifiManager.startScan()
        reduce { state.copy(isWifiScanInProgress = scanInProgress) }
    }

    fun receiveWifiNetworksList() = intent {
        if (isWifiScanDenied()) return@intent
        // Results are read whether or not a scan was started here, and the progress flag is
        // cleared afterwards.
        onNetworksFound(wifiManager.scanResults, wifiManager.getWifiInfoSsid())
        reduce { state.copy(isWifiScanInProgress = false) }
    }

    private fun isWifiScanDenied(): Boolean {
        val permissionGranted = permissionsChecker.wifiScanAllowed()
        // The flag update is queued as its own intent, while the permission result is returned to
        // the caller at once.
        intent {
            reduce { state.copy(isWifiScanEnabled = permissionGranted) }
        }
        return !permissionGranted
    }

    fun onZalravioCameraSelected(zalravioCameraModel: ZalravioCameraModel) = intent {
        reduce { state.copy(selectedZalravioCameraModel = zalravioCameraModel) }
    }

    fun setHasNavigatedToCameraUpdate() = intent {
        reduce { state.copy(hasNavigatedToCameraUpdate = true) }
    }

    /**
     * Screen-level one-off signals: QR readiness, then one registration outcome.
     */
    sealed interface Event {
        data object QrCodeReady : Event
        data class CameraNotAdded(val cameraId: String) : Event
        data class CameraRegistered(val cameraId: String) : Event
        data object CameraRegistrationFailed : Event
    }

    /**
     * qrCodeString and registeredCameraId are written by the registration flow, not by any method
     * here.
     */
    data class State(
        val selectedZalravioCameraModel: ZalravioCameraModel? = null,
        val selectedWifiNetwork: WifiNetwork? = null,
        val wifiPassword: TextFieldValue = TextFieldValue(),
        val qrCodeString: String = "",
        val networksList: ImmutableList<WifiNetwork> = persistentListOf(),
        val isWifiScanEnabled: Boolean = false,
        val isWifiScanInProgress: Boolean = false,
        val registeredCameraId: String = "",
        val hasNavigatedToCameraUpdate: Boolean = false,
    )
}
