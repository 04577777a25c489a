/*
 * Collects the camera registrar's flow of registration states and turns each one into an Orbit
 * state update or side effect for the Wi-Fi registration screen. When a Registering state brings a
 * token, it builds a JSON QR payload from the current password, the selected network name and that
 * token, stores it, then posts QrCodeReady. Later states record the registered camera id or post
 * added, not added or failed events. As a suspend extension on Orbit's Syntax, it keeps collecting
 * until the flow completes or the calling intent is cancelled.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel

import io.evsavan.zalravio.application.utils.network.Server
import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationState
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel.Event
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel.State
import org.orbitmvi.orbit.annotation.OrbitExperimental
import org.orbitmvi.orbit.syntax.Syntax

// Escapes characters that would otherwise break the JSON payload of the QR code.
internal fun String.escapeJson(): String =
    replace("\\", "\\\\").replace("\"", "\\\"")

@OptIn(OrbitExperimental::class)
internal suspend fun Syntax<State, Event>.runCameraRegistration(viewModel: FCWifiRegistrationViewModel) {
    viewModel.cameraRegistrar
        .register()
        .collect { state ->
            when (state) {
                is CameraRegistrationState.Registering -> {
                    // Inside collect the name state is the emitted registration state, so
                    // this.state is needed to read the screen state.
                    val password = this.state.wifiPassword.text.escapeJson()
                    // With no network selected the name is empty, so the payload still carries an
                    // "s" key with an empty value.
                    val wifNetworkName = this.state.selectedWifiNetwork?.name.orEmpty().escapeJson()
                    val registrationToken = state.registrationToken

                    // The "e":"d" entry tells the camera to use a non-production server.
                    val qrCodeData =
                        "{\"p\":\"$password\",\"s\":\"$wifNetworkName\",\"t\":\"$registrationToken\"" +
                            "${if (viewModel.prefWrapper.getHostUrl() != Server.PROD.host) ",\"e\":\"d\"" else ""}}"
                    // The QR payload holds the credentials and the token, for example
                    // {"p":"pw","s":"Home","t":"abc"}.
                    reduce {
                        this.state.copy(
                            qrCodeString = qrCodeData,
                        )
                    }
                    // Posted after reduce, so an observer reacting to QrCodeReady already finds
                    // qrCodeString set in the state.
                    postSideEffect(Event.QrCodeReady)
                }

                is CameraRegistrationState.CameraRegistered -> {
                    // Only the id is stored here; this branch posts no event, which waits for
                    // CameraAdded or CameraNotAdded.
                    reduce {
                        this.state.copy(
                            registeredCameraId = state.cameraId,
                        )
                    }
                }

                is CameraRegistrationState.CameraAdded -> {
                    postSideEffect(Event.CameraRegistered(state.cameraId))
                }

                is CameraRegistrationState.CameraNotAdded -> {
                    postSideEffect(Event.CameraNotAdded(state.cameraId))
                }

                is CameraRegistrationState.Failed ->
                    postSideEffect(Event.CameraRegistrationFailed)
            }
        }
}
