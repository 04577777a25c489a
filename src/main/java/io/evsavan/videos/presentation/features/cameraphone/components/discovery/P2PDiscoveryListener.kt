/*
 * Receives DiscoveryComponent's results: each resolved service, and a signal when no found service
 * remains or discovery could not start.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.discovery

import android.net.nsd.NsdServiceInfo

/**
 * Told of each camera phone found (and resolved) on the local network, and when none is found.
 */
interface P2PDiscoveryListener {
    fun onAvailable(serviceInfo: NsdServiceInfo)

    fun onUnavailable()
}
