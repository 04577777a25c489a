/*
 * Lists the five states that a player's playback can be in.
 */
package io.evsavan.zalravio.nagibstream.domain.models.player

enum class PlaybackState {
    Stopped,
    Connecting,
    Paused,
    Playing,
    Buffering,
}
