/*
 * Receives the new TransportConnectionState whenever the connection state changes.
 */
package com.evsavan.videos.hls_streaming

interface TransportConnectionStateListener {
    fun onStateChanged(state: TransportConnectionState)
}
