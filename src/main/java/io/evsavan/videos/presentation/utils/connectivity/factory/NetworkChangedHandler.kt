/*
 * Callback contract that receives a network together with its current capabilities whenever they
 * change.
 */
package io.evsavan.videos.presentation.utils.connectivity.factory

import android.net.Network
import android.net.NetworkCapabilities

internal interface NetworkChangedHandler {
    fun onNetworkChanged(
        network: Network,
        capabilities: NetworkCapabilities
    )
}
