/*
 * Backs the screen where the user types a camera's IPv4 address and asks to add it. Each edit must
 * pass a length cap and a partial-address regex before it replaces the state. A full-address check
 * then sets ipValid, which together with isLoading decides continueEnabled. addCamera builds an
 * HTTP service URL from the current text and asks the repository for camera info on the IO
 * dispatcher. On success it emits a navigation event carrying the URL and info; on failure it puts
 * a not-found message into the state.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip.viewmodel

import android.net.Uri
import android.util.Patterns

import androidx.compose.ui.text.input.TextFieldValue

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip.CameraPreviewScreenParams

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class IpAddressEntryViewModel @Inject constructor(
    private val repository: IFCPairingRepository,
    private val resourceManager: IResourceManager
): ScreenModel {

    private val _screenStateFlow = MutableStateFlow(ScreenState())
    val screenStateFlow: StateFlow<ScreenState> = _screenStateFlow.asStateFlow()
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    sealed interface Event {
        data class NavigateToCameraPreviewScreen(val params: CameraPreviewScreenParams): Event
        data class ShowRetryScreen(val exception: Exception?): Event
    }

    // Accepts partially typed IPv4 addresses
    private val ipWhileTypingVerifyPattern = Regex("^(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])[.]){0,3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])?\$")

    fun updateIp(enteredValue: TextFieldValue) {
        if (enteredValue.text.length > MAX_IP_ADDRESS_LENGTH) return
        // A rejected edit leaves the old state untouched, so the field never shows text the
        // partial pattern refuses: "192.168." passes, but "256", "01" and "1..2" do not.
        if (!enteredValue.text.matches(ipWhileTypingVerifyPattern)) return
        _screenStateFlow.value = screenStateFlow.value.copy(
            ip = enteredValue,
            errorText = null,
        )
        // Partial text such as "10.0" passes the typing check but fails this full four-octet
        // check, which leaves continue disabled.
        validateIp(enteredValue.text)
    }

    private fun validateIp(ip: String): Boolean {
        val matches = Patterns.IP_ADDRESS.matcher(ip).matches()
        _screenStateFlow.value = screenStateFlow.value.copy(
            ipValid = matches
        )
        return matches
    }

    fun addCamera() {
        fetchCameraInfo(ipAddress = _screenStateFlow.value.ip.text)
    }

    private fun fetchCameraInfo(ipAddress: String) {
        // isLoading is set inside the coroutine and reset after either outcome.
        screenModelScope.launch(Dispatchers.IO) {
            _screenStateFlow.value = screenStateFlow.value.copy(isLoading = true)
            val serviceUrl = createServiceUrl(ipAddress)
            // A failed Result and a null value are treated alike, and both lead to the not-found
            // message.
            val result = repository.getZalravioCameraInfo(serviceUrl).getOrNull()
            if (result != null) {
                val niceFrameScreenParams = CameraPreviewScreenParams(
                    serviceUrl = serviceUrl,
                    cameraInfo = result,
                )
                _events.emit(Event.NavigateToCameraPreviewScreen(niceFrameScreenParams))
            } else {
                _screenStateFlow.value = screenStateFlow.value.copy(
                    errorText = resourceManager.getString(R.string.add_camera_by_ip_camera_is_not_found)
                )
            }
            _screenStateFlow.value = screenStateFlow.value.copy(isLoading = false)
        }
    }

    private fun createServiceUrl(ipAddress: String): String {
        return Uri.Builder()
            .scheme("http")
            .encodedAuthority("$ipAddress:$ZALRAVIO_CAMERA_PORT")
            .appendPath(ZALRAVIO_SCOPE)
            .build()
            .toString()
    }

    data class ScreenState(
        val isLoading: Boolean = false,
        val ip: TextFieldValue = TextFieldValue(),
        val ipValid: Boolean = false,
        val errorText: String? = null
    ) {
        /**
         * The value is computed once when the instance is built, so each copy() gives a freshly
         * derived value.
         */
        val continueEnabled = !isLoading && ipValid
    }

    companion object {
        private const val ZALRAVIO_CAMERA_PORT = 7654
        private const val ZALRAVIO_SCOPE = "zalravio-camera"
        private const val MAX_IP_ADDRESS_LENGTH = 15
    }
}
