/*
 * Reports reachability: with null capabilities only the suspended flag decides; otherwise the
 * network must also advertise internet capability and not be suspended.
 */
package io.zalravio.animatedstreambutton.connectivity.checkers

import android.net.NetworkCapabilities
import io.evsavan.videos.presentation.utils.connectivity.checkers.NetworkReachableChecker

internal class NetworkReachableCheckerApi21(
    private val capabilities: NetworkCapabilities?,
    private val isNetworkSuspended: Boolean
) : NetworkReachableChecker {
    override fun isReachable() = if (capabilities == null) {
        !isNetworkSuspended
    } else {
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                !isNetworkSuspended
    }
}
