/*
 * Pairs a connection type with internet reachability. isConnected looks only at the type: it is
 * false for None and Unknown even when isInternetReachable is true.
 */
package io.evsavan.videos.presentation.utils.connectivity

data class ConnectionStatus(val type: ConnectionType, val isInternetReachable: Boolean) {

    companion object {
        /**
         * The empty status is None and unreachable, so isConnected returns false for it.
         */
        fun createEmpty() = ConnectionStatus(type = ConnectionType.None, isInternetReachable = false)
    }

    fun isConnected(): Boolean {
        return when (type) {
            is ConnectionType.None, is ConnectionType.Unknown -> false
            else -> true
        }
    }
}
