/*
 * Handles a tap on the barcode scanner button by logging a pairing-code request, telling the view
 * model, then starting barcode detection on the streaming service and pairing the device with each
 * non-empty code it reports. The running detection is stored in the fragment's barcodeJob so that
 * a later tap stops it first.
 */
package io.evsavan.videos.presentation.features.cameraphone

import android.view.View
import androidx.lifecycle.lifecycleScope
import io.evsavan.videos.presentation.features.cameraphone.service.CameraStreamingService
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.PairingCodeAskedEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

internal class BarcodeScannerClickListener(
    private val fragment: Camera2VideoFragment,
    private val service: CameraStreamingService,
) : View.OnClickListener {

    override fun onClick(it: View?) {
        ZalravioAnalytics.getInstance().logEvent(
            PairingCodeAskedEvent(
                referer = PairingCodeAskedEvent.Referer.CAMERA
            )
        )
        fragment.viewModel.onBarcodeScannerButtonClick()
        // Cancelling the previous job first keeps repeated taps from leaving two detection
        // collectors running.
        fragment.barcodeJob?.cancel()
        fragment.barcodeJob = fragment.lifecycleScope.launch {
            // If the service returns a null flow, the job ends without pairing, and empty results
            // are dropped.
            service.postStartBarcodeDetection()?.filter { it.isNotEmpty() }?.collect { result ->
                fragment.viewModel.pairDeviceViaBarcode(result)
                service.postCancelCommand()
            }
        }
    }
}
