/*
 * Reports suspension on API 28 and up from the network's capabilities, where a missing
 * NOT_SUSPENDED capability means suspended.
 */
package io.evsavan.videos.presentation.utils.connectivity.checkers

import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.P)
internal class NetworkSuspendedCheckerApi28(
    private val networkCapabilities: NetworkCapabilities?
) : NetworkSuspendedChecker {

    @Suppress("ComplexCondition")
    override fun isSuspended(): Boolean {
        // Without capabilities the network is reported as not suspended.
        networkCapabilities ?: return false
        return !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)
    }
}
