/*
 * Four connection phases, reported through Callback.onConnectionState.
 */
package com.evsavan.videos.hls_streaming

enum class TransportConnectionState {
    Connected,
    Connecting,
    Disconnected,
    Disconnecting
}
