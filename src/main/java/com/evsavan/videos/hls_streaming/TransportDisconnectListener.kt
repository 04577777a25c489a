/*
 * Single-method listener that is notified when the transport disconnects.
 */
package com.evsavan.videos.hls_streaming

interface TransportDisconnectListener {
    fun onDisconnected()
}
