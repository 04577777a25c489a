/*
 * Transport that can also wait for a direct peer connection on a port.
 */
package com.evsavan.videos.hls_streaming

interface P2PTransport : Transport {
    val streamId: String
    val port: Int

    fun waitP2PConnection(streamId: String, port: Int): Int
}
