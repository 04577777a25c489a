/*
 * Playback mode values whose strings fill the "mode" parameter of the live playback events.
 */
package io.evsavan.zalravio.analytics.events.monitor

sealed class PlaybackType(val type: String) {
    object P2PType : PlaybackType("p2p")
    object HLSType : PlaybackType("hls")
}
