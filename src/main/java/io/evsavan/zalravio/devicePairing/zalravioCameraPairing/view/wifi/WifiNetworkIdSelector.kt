/*
 * Supplies each network's id as its LazyColumn item key, so rows stay stable across list
 * refreshes.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.WifiNetwork

internal object WifiNetworkIdSelector : (WifiNetwork) -> Any {
    override operator fun invoke(from: WifiNetwork): Any {
        return from.id
    }
}
