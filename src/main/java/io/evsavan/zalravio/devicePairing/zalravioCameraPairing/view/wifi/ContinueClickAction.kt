/*
 * Acts as a zero-argument click callback that forwards its three held values to the top-level
 * onContinue function each time it is invoked.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCWifiPairingViewModel

internal class ContinueClickAction(
    private val viewModel: FCWifiPairingViewModel,
    private val navigator: Navigator,
    private val showLongSsidDialog: MutableState<Boolean>,
) : () -> Unit {

    /**
     * Reads nothing itself, so each click sees the current showLongSsidDialog value.
     */
    override fun invoke() {
        onContinue(viewModel, navigator, showLongSsidDialog)
    }
}
