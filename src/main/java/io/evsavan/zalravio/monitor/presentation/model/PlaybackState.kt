/*
 * Playback states of the player, from stopped and connecting through paused, playing and
 * buffering.
 */
package io.evsavan.zalravio.monitor.presentation.model

import androidx.compose.runtime.Immutable

@Immutable
enum class PlaybackState {
    Stopped,
    Connecting,
    Paused,
    Playing,
    Buffering,
}
