/*
 * Reports suspension on older platform levels by looking up the legacy NetworkInfo for the given
 * network and treating any detailed state other than CONNECTED as suspended.
 */
package io.evsavan.videos.presentation.utils.connectivity.checkers

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo

internal class NetworkSuspendedCheckerApi21(
    private val connectivityManager: ConnectivityManager,
    private val network: Network?
) : NetworkSuspendedChecker {

    override fun isSuspended(): Boolean {
        val networkInfo = network?.let { connectivityManager.getNetworkInfo(it) }
        return checkNetworkIsUnAvalableOrAirplaneModeEnabled(networkInfo)
    }

    @Suppress("ComplexCondition")
    private fun checkNetworkIsUnAvalableOrAirplaneModeEnabled(networkInfo: NetworkInfo?): Boolean {
        // A null network or null NetworkInfo yields false, so an unknown network counts as not
        // suspended, while a state such as CONNECTING counts as suspended.
        return network != null && networkInfo != null && networkInfo.detailedState != NetworkInfo.DetailedState.CONNECTED
    }
}
