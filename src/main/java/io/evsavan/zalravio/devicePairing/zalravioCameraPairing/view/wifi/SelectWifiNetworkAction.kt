/*
 * Binds one network to the model's selection call as a () -> Unit, so each list row gets its own
 * click handler object.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCWifiPairingViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.WifiNetwork

internal class SelectWifiNetworkAction(
    private val viewModel: FCWifiPairingViewModel,
    private val network: WifiNetwork,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.onNetworkSelected(network)
    }
}
