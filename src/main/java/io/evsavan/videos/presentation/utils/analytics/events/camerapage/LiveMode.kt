/*
 * Enumerates the two live playback modes: HLS and peer-to-peer.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage

enum class LiveMode(value: String) {
    HLS("hls"),
    P2P("p2p")
}
