/*
 * Adds a network the user typed in. It gets a random UUID as its id, replaces
 * manualAddedNetworksList with a one-item list, refreshes through updateList and is then selected,
 * so each call discards any earlier manual entry.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel

import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.model.WifiNetwork
import kotlinx.collections.immutable.persistentListOf
import org.orbitmvi.orbit.syntax.Syntax
import java.util.UUID

internal suspend fun Syntax<FCWifiRegistrationViewModel.State, FCWifiRegistrationViewModel.Event>.onUserAddedNetwork(
    name: String,
    viewModel: FCWifiRegistrationViewModel,
) {
    val networkId = UUID.randomUUID().toString()
    val user = WifiNetwork(
        id = networkId,
        name = name,
        isSelected = state.selectedWifiNetwork?.id == networkId
    )
    viewModel.apply {
        manualAddedNetworksList = persistentListOf(user)
        updateList()
    }
    viewModel.onNetworkSelected(user)
}
