/*
 * Same rule as the API 21 checker, but non-null capabilities must also include VALIDATED, so a
 * network that advertises internet but has not passed validation counts as unreachable.
 */
package io.zalravio.animatedstreambutton.connectivity.checkers

import android.net.NetworkCapabilities
import io.evsavan.videos.presentation.utils.connectivity.checkers.NetworkReachableChecker

internal class NetworkReachableCheckerApi23(
    private val capabilities: NetworkCapabilities?,
    private val isNetworkSuspended: Boolean
) : NetworkReachableChecker {
    override fun isReachable(): Boolean {
        // Null capabilities fall back to the suspended flag alone, so an unsuspended network with
        // unknown capabilities is reported reachable.
        return if (capabilities == null) {
            !isNetworkSuspended
        } else {
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                    !isNetworkSuspended
        }
    }
}
