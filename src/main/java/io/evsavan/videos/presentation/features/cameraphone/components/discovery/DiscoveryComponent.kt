/*
 * Runs DNS-SD discovery through NsdManager for one fixed service type, resolves every service it
 * finds and keeps the resolved ones by service name. Each resolved service reaches the P2P
 * listener through onAvailable. The listener hears onUnavailable when the found set becomes empty
 * or discovery fails to start. isSearching guards startSearch and stopSearch, and release() stops
 * the search and drops the listener.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.discovery

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.core.content.ContextCompat
import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponent
import timber.log.Timber

/**
 * Searches the local network for the camera phones' streams (the NSD service type that
 * NsdDiscoveryConnector registers) and resolves each one found for the P2P listener.
 */
class DiscoveryComponent(context: Context) : BaseComponent() {

    /**
     * Null when the system offers no NsdManager; startSearch then returns at once and nothing is
     * searched.
     */
    private val nsdManager = ContextCompat.getSystemService(context, NsdManager::class.java)

    private var listener: P2PDiscoveryListener? = null

    /**
     * Keyed by serviceName, so a service resolved again replaces its earlier entry. It is locked
     * on its own monitor because NsdManager callbacks and callers of unregisterService can run on
     * different threads.
     */
    private val foundServices = mutableMapOf<String, NsdServiceInfo>()

    private var isSearching = false

    private val discoveryListener = object : NsdManager.DiscoveryListener {
        override fun onDiscoveryStarted(serviceType: String) {
            Timber.d("Discovery started $serviceType")
        }

        override fun onServiceFound(serviceInfo: NsdServiceInfo) {
            // Every found service is resolved before the listener hears of it; a failed resolve is
            // only logged, and that service is never reported.
            nsdManager?.resolveService(serviceInfo, object : NsdManager.ResolveListener {
                override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                    Timber.e("Resolve failed ${serviceInfo.serviceName}: $errorCode")
                }

                override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                    synchronized(foundServices) { foundServices[serviceInfo.serviceName] = serviceInfo }
                    listener?.onAvailable(serviceInfo)
                }
            })
        }

        override fun onServiceLost(serviceInfo: NsdServiceInfo) {
            // A lost service goes through the same removal as an explicit unregister, so losing
            // the last one tells the listener that none is left.
            unregisterService(serviceInfo.serviceName)
        }

        override fun onDiscoveryStopped(serviceType: String) {
            Timber.d("Discovery stopped $serviceType")
        }

        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            Timber.e("Discovery start failed: $errorCode")
            // Clearing the flag lets a later startSearch try again.
            isSearching = false
            listener?.onUnavailable()
        }

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            Timber.e("Discovery stop failed: $errorCode")
        }
    }

    fun setP2pDiscoveryListener(listener: P2PDiscoveryListener) {
        this.listener = listener
    }

    fun startSearch() {
        // NsdManager rejects a discovery listener that is already in use, so a second start while
        // searching is ignored instead of passed on.
        if (isSearching || nsdManager == null) return
        isSearching = true
        nsdManager.discoverServices(NSD_SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
    }

    fun stopSearch() {
        // NsdManager also rejects stopping a listener that was never started, so that call is
        // skipped here.
        if (!isSearching) return
        isSearching = false
        nsdManager?.stopServiceDiscovery(discoveryListener)
    }

    /**
     * Forgets the found service of that name (every one when the name is blank); the listener is
     * told when none is left.
     */
    fun unregisterService(serviceName: String) {
        val isEmpty = synchronized(foundServices) {
            if (serviceName.isBlank()) foundServices.clear() else foundServices.remove(serviceName)
            foundServices.isEmpty()
        }
        // The listener is told whenever the set is empty after the call, even if the name was
        // absent. With services A and B found, losing A says nothing, and losing B then reports
        // unavailable.
        if (isEmpty) listener?.onUnavailable()
    }

    override fun release() {
        // The found services stay in the map; only the search and the listener are dropped.
        stopSearch()
        listener = null
    }

    private companion object {
        const val NSD_SERVICE_TYPE = "_nagib._udp"
    }
}
