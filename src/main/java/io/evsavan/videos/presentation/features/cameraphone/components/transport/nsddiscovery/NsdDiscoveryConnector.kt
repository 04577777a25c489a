/*
 * Advertises a transport on the local network through Android's NsdManager as a DNS-SD service
 * named by its stream id, and withdraws it again. Both calls put the transport's listener into
 * Waiting before handing it to NsdManager. The listener's callbacks then report how the request
 * ended.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport.nsddiscovery

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

import androidx.core.content.ContextCompat

import io.evsavan.videos.presentation.features.cameraphone.components.transport.P2PDiscoverableTransport

internal class NsdDiscoveryConnector(context: Context) {

    /**
     * The !! throws while the connector is being built if the system returns no NsdManager.
     */
    private val nsdManager = ContextCompat.getSystemService(context, NsdManager::class.java)!!

    fun enableTransportDiscovery(transport: P2PDiscoverableTransport): Boolean {
        val serviceInfo = createNsdServiceInfo(transport.streamId, transport.port)
        transport.discoveryListener.setWaiting()
        nsdManager.registerService(
            serviceInfo,
            NSD_PROTOCOL_TYPE,
            transport.discoveryListener
        )
        // registerService answers asynchronously through the listener, so this value does not mean
        // the service was registered.
        return true
    }

    fun disableDiscovery(transport: P2PDiscoverableTransport) {
        // Depends on the transport's own flag, because NsdManager rejects unregistering a listener
        // it does not currently hold.
        if (transport.isDiscoveryRegistered) {
            transport.discoveryListener.setWaiting()
            nsdManager.unregisterService(transport.discoveryListener)
        }
    }

    private fun createNsdServiceInfo(streamId: String, port: Int): NsdServiceInfo {
        return NsdServiceInfo().apply {
            this.serviceName = streamId
            this.serviceType = NSD_SERVICE_TYPE
            this.port = port
        }
    }

    companion object {
        private const val NSD_PROTOCOL_TYPE = NsdManager.PROTOCOL_DNS_SD
        private const val NSD_SERVICE_TYPE = "_nagib._udp"
    }
}
