/*
 * Wraps the model's scan request as a plain () -> Unit, so it can be handed to the placeholder as
 * its retry callback.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCWifiPairingViewModel

internal class RequestWifiScanAction(
    private val viewModel: FCWifiPairingViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.requestWifiNetworksScan()
    }
}
