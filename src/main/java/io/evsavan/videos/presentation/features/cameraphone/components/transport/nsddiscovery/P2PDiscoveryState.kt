/*
 * Five singleton states for a discovery listener.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport.nsddiscovery

sealed class P2PDiscoveryState {

    object Ready : P2PDiscoveryState()
    object Waiting : P2PDiscoveryState()
    object Active : P2PDiscoveryState()
    object Inactive : P2PDiscoveryState()
    object Error : P2PDiscoveryState()

    override fun toString(): String {
        /**
         * Gives the object's class name, for example "Waiting", instead of the default text with a
         * hash code.
         */
        return this::class.java.simpleName
    }
}
