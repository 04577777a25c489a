/*
 * Callbacks the providers use to report either a usable connection, with its status, or the loss
 * of one.
 */
package io.evsavan.videos.presentation.utils.connectivity

interface ConnectionStatusListener {
    fun onNetworkConnected(status: ConnectionStatus)
    fun onNetworkDisconnected()
}
