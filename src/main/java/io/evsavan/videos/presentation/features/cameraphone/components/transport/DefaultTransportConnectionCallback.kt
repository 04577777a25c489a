/*
 * A no-op TransportConnectionCallback that subclasses can override.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

open class DefaultTransportConnectionCallback: TransportConnectionCallback {
    override fun onConnectionResult(connected: Boolean) = Unit
}
