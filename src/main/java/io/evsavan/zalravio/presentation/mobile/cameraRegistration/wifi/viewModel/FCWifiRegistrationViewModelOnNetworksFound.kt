/*
 * Turns a Wi-Fi scan into the shown list. Results with an empty SSID are dropped, duplicate SSIDs
 * keep their first entry, and each result is mapped through getWifiNetwork. The entry flagged as
 * connected goes first and the rest follow by descending signal level. The list is stored in
 * foundNetworksList, updateList runs, and the connected entry is then passed to onNetworkSelected.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel

import android.net.wifi.ScanResult
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.model.WifiNetwork
import kotlinx.collections.immutable.toPersistentList
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<FCWifiRegistrationViewModel.State, FCWifiRegistrationViewModel.Event>.onNetworksFound(
    list: List<ScanResult>,
    viewModel: FCWifiRegistrationViewModel,
    connectedSsid: String?,
) {
    val uniqueResults = list
        .filter { it.SSID.isNotEmpty() }
        .distinctBy { it.SSID }
    var connectedNetwork: WifiNetwork? = null
    val networks = mutableListOf<WifiNetwork>()
    for (result in uniqueResults) {
        // With nothing selected, the result matching connectedSsid counts; once a network is
        // selected, a result whose BSSID equals the selected id counts instead.
        val isConnected =
            (state.selectedWifiNetwork == null && result.SSID == connectedSsid) ||
                    (state.selectedWifiNetwork?.id == result.BSSID ?: false)
        val network = viewModel.getWifiNetwork(result, isConnected)
        if (isConnected) connectedNetwork = network
        else networks.add(network)
    }

    // The connected or already selected network is kept at the top of the list
    val sortedList = networks.sortedByDescending { it.signalLevel }
    val finalList = buildList {
        if (connectedNetwork != null) add(connectedNetwork)
        addAll(sortedList)
    }
    viewModel.apply {
        foundNetworksList = finalList.toPersistentList()
        updateList()
    }

    connectedNetwork?.let {
        viewModel.onNetworkSelected(it)
    }
}
