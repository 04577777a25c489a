/*
 * Handles a chosen Wi-Fi network inside an Orbit intent. It marks the network as the only selected
 * entry in networksList, stores it as selectedWifiNetwork, and then fills the password field. If
 * the network name matches the last pairing SSID from prefWrapper, the saved password is restored
 * with all of it selected; otherwise the field is cleared.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.model.WifiNetwork
import kotlinx.collections.immutable.toImmutableList
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<FCWifiRegistrationViewModel.State, FCWifiRegistrationViewModel.Event>.onNetworkSelected(
    network: WifiNetwork,
    viewModel: FCWifiRegistrationViewModel,
) {
    // Choosing the current network again returns early, so a password already typed is not
    // overwritten.
    if (state.selectedWifiNetwork?.id == network.id) return

    val updatedList = state.networksList.map { item ->
        if (item.id == network.id) item.copy(isSelected = true)
        else item.copy(isSelected = false)
    }.toImmutableList()
    reduce {
        state.copy(selectedWifiNetwork = network, networksList = updatedList)
    }

    val isSameNetworkAsLast = network.name == viewModel.prefWrapper.lastPairingWifiSsid
    if (isSameNetworkAsLast) {
        val lastPassword = viewModel.prefWrapper.lastPairingWifiPassword
        viewModel.setWifiPassword(
            TextFieldValue(
                lastPassword,
                selection = TextRange(0, lastPassword.length),
            )
        )
    } else {
        viewModel.setWifiPassword(TextFieldValue())
    }
}
