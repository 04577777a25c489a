/*
 * Reports whether a transport connection attempt succeeded.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

interface TransportConnectionCallback {
    fun onConnectionResult(connected: Boolean)
}
