/*
 * Runs a camera registration flow: the UI pushes field edits into an immutable State held in a
 * StateFlow. Each continue or submit action validates that state, sets error flags on it and
 * reports the outcome as a one-shot Event. The address step accepts the host either as a public
 * IPv4 address or as a domain name, chosen by addressType. The settings step asks a camera-check
 * use case for a snapshot and stores it as a preview. The price request checks the contact fields
 * and then sends every collected field in one request; each network call runs on Dispatchers.IO
 * with isLoading set to true before it and back to false on success or failure.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel

import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.util.PatternsCompat
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import io.evsavan.zalravio.cameraRegistration.domain.model.InstallationRequired
import io.evsavan.zalravio.cameraRegistration.domain.model.InternetConnection
import io.evsavan.zalravio.cameraRegistration.domain.model.NumberOfCameras
import io.evsavan.zalravio.cameraRegistration.domain.model.NumberOfObjects
import io.evsavan.zalravio.cameraRegistration.domain.model.OnvifCameraParams
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequestDomain
import io.evsavan.zalravio.cameras.domain.useCase.IPCameraCheckUseCase
import io.evsavan.zalravio.cameras.domain.useCase.PriceRequestUseCase
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.IpCameraPreviewUi
import java.net.Inet4Address
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * profileProvider is only read once, to prefill the email field, so it is not kept as a property.
 */
class OnvifDeviceConnectionViewModel @Inject constructor(
    profileProvider: ProfileProvider,
    private val priceRequestUseCase: PriceRequestUseCase,
    private val ipCameraCheckUseCase: IPCameraCheckUseCase,
) : ScreenModel {

    /**
     * A null text field means the user never set it, and each check treats null differently: a
     * null address fails every address check, a null email passes and a null phone fails.
     */
    data class State(
        val address: TextFieldValue? = null,
        val protocol: Protocol = Protocol.ONVIF,
        val portOnvif: TextFieldValue? = null,
        val portRtsp: TextFieldValue? = null,
        val login: TextFieldValue? = null,
        val password: TextFieldValue? = null,
        val rtspUrl: TextFieldValue? = null,
        val email: TextFieldValue? = null,
        val phone: TextFieldValue? = null,
        val cameraModels: TextFieldValue? = null,
        val cameraModel: TextFieldValue? = null,
        val routerModel: TextFieldValue? = null,
        val city: TextFieldValue? = null,
        val numberOfCameras: NumberOfCameras? = null,
        val numberOfObjects: NumberOfObjects? = null,
        val internetConnection: InternetConnection? = null,
        val installationRequired: InstallationRequired? = null,
        val showSettingsScreenError: Boolean = false,
        val showEmailError: Boolean = false,
        val showPhoneError: Boolean = false,
        val showCityError: Boolean = false,
        val addressIsInvalid: Boolean = false,
        val ipAddressIsPrivate: Boolean = false,
        val isLoading: Boolean = false,
        val addressType: AddressType = AddressType.IP,
        val description: TextFieldValue? = null,
        val cameraPreview: IpCameraPreviewUi? = null,
    ) {

        /** The host part of the RTSP URL, shown for RTSP cameras in place of the address. */
        val rtspUrlHost: String?
            get() = rtspUrl?.text?.let { Uri.parse(it).host }

        /**
         * Only the address syntax is matched here; isIpPublic must only be called after this
         * returns true, since it hands the text to Inet4Address.
         */
        fun isIpValid(): Boolean {
            return address != null
                    && PatternsCompat.IP_ADDRESS.matcher(address.text).matches()
        }

        fun isIpPublic(): Boolean = address != null && isIp4InPublicRange(address.text)

        fun isDDNSValid(): Boolean {
            return address != null
                    && PatternsCompat.DOMAIN_NAME.matcher(address.text).matches()
        }

        private fun isIp4InPublicRange(ip: String): Boolean {
            val inetAddress = Inet4Address.getByName(ip)
            val addr = inetAddress.address
            if (inetAddress.isSiteLocalAddress) return false
            // 100.64.0.0/10 is the shared (carrier-grade NAT) address space
            if ((addr[0].toInt() and 0xff) == 100 && (addr[1].toInt() and 0xff) in 64..127) return false
            return true
        }

        /**
         * An empty or blank email counts as valid, because the field is optional; only non-blank
         * text must match the email pattern. The inner returns exit this function directly,
         * because let is inline.
         */
        fun isEmailValid(): Boolean {
            return email?.let {
                if (it.text.isNotBlank()) {
                    return PatternsCompat.EMAIL_ADDRESS.matcher(it.text).matches()
                }
                return true
            } ?: true
        }

        /**
         * The number is parsed with the device locale's country as the default region, so a local
         * number without a country code can still validate. Any parse exception turns into false,
         * and a null phone is also invalid.
         */
        fun isPhoneValid(): Boolean {
            return phone?.let {
                kotlin.runCatching {
                    val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
                    val phoneNumber: Phonenumber.PhoneNumber = phoneUtil.parse(it.text, Locale.getDefault().country)
                    return phoneUtil.isValidNumber(phoneNumber)
                }.getOrDefault(false)
            } ?: false
        }
    }

    /**
     * Events are one-time signals for the UI, kept apart from State so they are not replayed when
     * the UI re-reads the state.
     */
    sealed interface Event {
        data object ScrollToInvalidFields : Event

        data object GotoNext : Event

        data class Error(val message: String) : Event
    }

    private val _state = MutableStateFlow(
        State(
            email = profileProvider.getProfile().value?.email?.let { TextFieldValue(it) }
        )
    )
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * The flow has no replay and no buffer, so emit waits for the current collectors, and an event
     * emitted while nobody is collecting is dropped.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    override fun onDispose() {
        super.onDispose()
    }

    /**
     * The block gets the current state and returns a new copy, which replaces the stored value;
     * every update method below goes through this read-then-replace step.
     */
    fun updateState(block: State.() -> State) {
        _state.value = block(state.value)
    }

    fun updateEmail(value: TextFieldValue) {
        updateState {
            copy(email = value)
        }
    }

    fun updatePhone(value: TextFieldValue) {
        updateState { copy(phone = value) }
    }

    fun updateCity(value: TextFieldValue) {
        updateState { copy(city = value) }
    }


    fun updateAddress(value: TextFieldValue) {
        _state.value = state.value.copy(
            address = value
        )
    }

    /**
     * All three checks run before the single state update, so every error flag shows its own
     * field's result at once and is also cleared when that field is now valid. With cityRequired,
     * a null or whitespace-only city fails.
     */
    private fun isRequestFormValid(cityRequired: Boolean): Boolean {
        val isPhoneValid = state.value.isPhoneValid()
        val isEmailValid = state.value.isEmailValid()
        val isCityValid = if (cityRequired) !state.value.city?.text.isNullOrBlank() else true

        updateState {
            copy(
                showEmailError = !isEmailValid,
                showPhoneError = !isPhoneValid,
                showCityError = !isCityValid,
            )
        }

        return isEmailValid && isPhoneValid && isCityValid
    }

    fun sendPriceRequest(cityRequired: Boolean = true) {
        // Validation runs inside the coroutine, so it also runs on the IO dispatcher.
        screenModelScope.launch(Dispatchers.IO) {
            if (!isRequestFormValid(cityRequired)) {
                _events.emit(Event.ScrollToInvalidFields)
                return@launch
            }
            updateState { copy(isLoading = true) }
            // The state is read once after isLoading is set, so the request is built from one
            // consistent snapshot even if fields change meanwhile.
            val currentState = state.value
            // Fields the user never filled are sent as null. The protocol is sent as its enum
            // name, for example "ONVIF".
            val domain = PriceRequestDomain(
                email = currentState.email?.text,
                phone = currentState.phone?.text,
                city = currentState.city?.text,
                publicIpOrDdns = currentState.address?.text,
                protocol = currentState.protocol.name,
                onvifPort = currentState.portOnvif?.text,
                rtspPort = currentState.portRtsp?.text,
                login = currentState.login?.text,
                password = currentState.password?.text,
                rtspUrl = currentState.rtspUrl?.text,
                cameraModels = currentState.cameraModels?.text,
                cameraModel = currentState.cameraModel?.text,
                routerModel = currentState.routerModel?.text,
                numberOfCameras = currentState.numberOfCameras,
                numberOfObjects = currentState.numberOfObjects,
                internetConnection = currentState.internetConnection,
                installationRequired = currentState.installationRequired,
                description = currentState.description?.text
            )
            priceRequestUseCase(domain)
                .onSuccess {
                    updateState { copy(isLoading = false) }
                    _events.emit(Event.GotoNext)
                }
                .onFailure { ex ->
                    updateState { copy(isLoading = false) }
                    // A failure without a message is still shown, using a fixed fallback text.
                    _events.emit(Event.Error(ex.message ?: "Unknown error"))
                }
        }
    }

    fun onAddressScreenContinue() {
        // Validation runs at once on the caller's thread and may set error flags. Only the
        // navigation event needs a coroutine, because emit suspends.
        if (validateAddress()) {
            screenModelScope.launch {
                _events.emit(Event.GotoNext)
            }
        }
    }

    /**
     * An IP address type is checked only with the IP checks; any other type only with the DDNS
     * check.
     */
    private fun validateAddress() = if (state.value.addressType == AddressType.IP) validateIpAddress() else validateDDNS()

    /**
     * A syntax failure sets addressIsInvalid, while a well-formed but non-public address sets
     * ipAddressIsPrivate instead, so the UI can show two different messages.
     */
    private fun validateIpAddress(): Boolean {
        val state = state.value
        if (state.isIpValid()) {
            if (state.isIpPublic()) return true
            else {
                _state.value = state.copy(ipAddressIsPrivate = true)
                return false
            }
        } else {
            _state.value = state.copy(addressIsInvalid = true)
            return false
        }
    }

    private fun validateDDNS(): Boolean {
        return if (state.value.isDDNSValid()) {
            true
        } else {
            _state.value = state.value.copy(addressIsInvalid = true)
            false
        }
    }

    /**
     * && binds tighter than ||, so ONVIF needs a valid address and RTSP passes without any address
     * check. Because of short-circuiting, RTSP never sets address error flags here.
     */
    private fun validateSettingsScreen(): Boolean {
        return state.value.protocol == Protocol.ONVIF && validateAddress() ||
                state.value.protocol == Protocol.RTSP
    }

    /**
     * After the settings pass validation the server is asked for a snapshot of the camera; the
     * preview screen follows only when it answers with one.
     */
    fun onSettingsScreenContinue() {
        if (validateSettingsScreen()) {
            screenModelScope.launch(Dispatchers.IO) {
                updateState { copy(isLoading = true) }
                val current = state.value
                // ONVIF sends the address, ports and credentials, with empty strings for unset
                // fields. RTSP sends only the full stream URL to the use case's other overload.
                val result = if (current.protocol == Protocol.ONVIF) {
                    ipCameraCheckUseCase(
                        OnvifCameraParams(
                            ip = current.address?.text.orEmpty(),
                            onvifPort = current.portOnvif?.text.orEmpty(),
                            rtspPort = current.portRtsp?.text.orEmpty(),
                            login = current.login?.text.orEmpty(),
                            password = current.password?.text.orEmpty(),
                        )
                    )
                } else {
                    ipCameraCheckUseCase(current.rtspUrl?.text.orEmpty())
                }
                // mapCatching turns an exception thrown while decoding the Base64 snapshot into a
                // failure, so bad snapshot data reaches onFailure rather than crashing the
                // coroutine.
                result.mapCatching { preview ->
                    val bytes = Base64.decode(preview.base64Snapshot, Base64.DEFAULT)
                    IpCameraPreviewUi(preview.name, BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                }.onSuccess { preview ->
                    updateState { copy(isLoading = false, cameraPreview = preview) }
                    // The preview is stored before GotoNext is emitted, so the next screen can
                    // read it from state.
                    _events.emit(Event.GotoNext)
                }.onFailure { ex ->
                    updateState { copy(isLoading = false) }
                    _events.emit(Event.Error(ex.message ?: "Unknown error"))
                }
            }
        }
    }
}
