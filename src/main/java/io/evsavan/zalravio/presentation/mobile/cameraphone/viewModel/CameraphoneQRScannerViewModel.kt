/*
 * Turns a scanned barcode's text into a camera registration payload and tells the screen what to
 * do next through Orbit side effects, with no state of its own. Each scan runs as one intent that
 * parses the text as JSON and posts either a detected-code event with the parsed data or a request
 * to relaunch the scanner.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.journeyapps.barcodescanner.BarcodeResult
import io.evsavan.cameraphone.data.models.CameraRegistrationQR
import javax.inject.Inject
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.annotation.OrbitDsl
import org.orbitmvi.orbit.container

class CameraphoneQRScannerViewModel @Inject constructor() : ViewModel(),
    ContainerHost<Unit, CameraphoneQRScannerViewModel.Event> {

    override val container: Container<Unit, Event> = viewModelScope.container(Unit)

    @OptIn(OrbitDsl::class)
    fun onBarcodeScanned(barcodeResult: BarcodeResult) = intent {
        val mapper = jacksonObjectMapper()
        // Extra JSON keys are ignored, so a payload with more fields than CameraRegistrationQR
        // still parses.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

        try {
            val qrCodeParams = mapper.readValue(barcodeResult.text, CameraRegistrationQR::class.java)
            // A null, empty or blank token, such as {"token":" "}, counts as unreadable, and
            // scanning restarts.
            if (qrCodeParams.token.isNullOrBlank()) {
                postSideEffect(Event.LaunchBarcodeScanner)
            } else {
                postSideEffect(Event.QrCodeDetected(qrCodeParams))
            }
        } catch (_: Exception) {
            // Unreadable QR payload: restart scanning
            postSideEffect(Event.LaunchBarcodeScanner)
        }

    }

    sealed interface Event {
        data class QrCodeDetected(val qrData: CameraRegistrationQR) : Event

        data object LaunchBarcodeScanner : Event
    }
}
