/*
 * Keeps a discovery state next to the NsdManager registration callbacks. The callbacks are empty
 * here, so subclasses override them and write the public state. setWaiting marks a registration or
 * unregistration request that has not been answered yet.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport.nsddiscovery

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

open class DiscoveryRegistrationListener : NsdManager.RegistrationListener {
    /**
     * Starts as Ready. Within this class only setWaiting changes it, so Active, Inactive and Error
     * are reached only through writes from outside.
     */
    var state: P2PDiscoveryState = P2PDiscoveryState.Ready

    fun setWaiting() {
        state = P2PDiscoveryState.Waiting
    }

    fun isReady(): Boolean = state is P2PDiscoveryState.Ready

    fun isWaiting(): Boolean = state is P2PDiscoveryState.Waiting

    fun isActive(): Boolean = state is P2PDiscoveryState.Active

    override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
        // override this
    }

    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        // override this
    }

    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
        // override this
    }

    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        // override this
    }
}
