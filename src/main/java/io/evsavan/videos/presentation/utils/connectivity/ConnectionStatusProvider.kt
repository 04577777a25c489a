/*
 * Defines a source of connection status with one replaceable listener and explicit start and stop
 * of listening.
 */
package io.evsavan.videos.presentation.utils.connectivity

interface ConnectionStatusProvider {
    fun getConnectionStatus(): ConnectionStatus
    fun setConnectionListener(listener: ConnectionStatusListener?)
    fun register()
    fun unregister()
}
