/*
 * Builds the rows of a lazy list from three Compose State holders, reading their values each time
 * the list content runs. When Wi-Fi scanning is enabled it emits one checkable row per network;
 * otherwise it emits a single disabled-scan row. A navigation row is always appended last.
 * Implementing a function type lets an instance be passed directly as the list's content lambda.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCWifiPairingViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.WifiNetwork
import io.evsavan.zalravio.ui.component.CheckableListItem

internal class WifiSelectionLazyColumnContent(
    private val isWifiScanEnabled: State<Boolean>,
    private val networkList: State<List<WifiNetwork>>,
    private val selectedNetwork: State<WifiNetwork?>,
    private val viewModel: FCWifiPairingViewModel,
    private val context: Context,
    private val navigator: Navigator,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        if (isWifiScanEnabled.value) {
            lazyColumn.items(
                items = networkList.value,
                key = { it.id },
            ) { network ->
                CheckableListItem(
                    title = network.name,
                    checked = selectedNetwork.value?.id == network.id,
                    onClick = remember { SelectWifiNetworkAction(viewModel, network) },
                )
            }
        } else {
            lazyColumn.item { WifiScanDisabledItem(context) }
        }

        // Added in both branches, so the list always ends with navigation.
        lazyColumn.item { NavigationItem(navigator) }
    }
}
