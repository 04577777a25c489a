/*
 * Holds the state shared by providers: one listener and the last known status. The status starts
 * empty and is returned unchanged, and both fields are protected so subclasses can replace them.
 */
package io.evsavan.videos.presentation.utils.connectivity

abstract class ConnectionStatusProviderBase : ConnectionStatusProvider {
    protected var connectionStatusListener: ConnectionStatusListener? = null
    protected var actualConnectionStatus: ConnectionStatus = ConnectionStatus.createEmpty()

    override fun getConnectionStatus(): ConnectionStatus {
        return actualConnectionStatus
    }

    override fun setConnectionListener(listener: ConnectionStatusListener?) {
        connectionStatusListener = listener
    }
}
