/*
 * Maps the raw states of two player engines onto one sealed set of playback states: Media3
 * ExoPlayer's integer state and LibVLC's media player events both become idle, ready, buffering or
 * ended. Callers pass the current playing time so that an ended state records when playback
 * stopped.
 */
package io.evsavan.zalravio.monitor.presentation.model

import androidx.media3.common.Player
import org.videolan.libvlc.MediaPlayer

sealed class PlayerPlaybackState {
    data object IdleState : PlayerPlaybackState()

    data object ReadyState : PlayerPlaybackState()

    data object BufferingState : PlayerPlaybackState()

    /**
     * endedAt holds the playingTime passed to a factory and defaults to zero; two ends at
     * different times are not equal.
     */
    data class EndedState(val endedAt: Long = 0L) : PlayerPlaybackState()

    companion object {
        /**
         * Any integer outside the three named states, such as Player.STATE_BUFFERING, falls
         * through to BufferingState.
         */
        fun fromExoPlayer(exoPlayerState: Int, playingTime: Long): PlayerPlaybackState =
            when (exoPlayerState) {
                Player.STATE_READY -> ReadyState
                Player.STATE_ENDED -> EndedState(playingTime)
                Player.STATE_IDLE -> IdleState
                else -> BufferingState
            }

        /**
         * Opening, stop and media change are idle; the end of the stream or an error ends playback
         * at playingTime; other events are ready once the video shows, else buffering.
         */
        fun fromVlcPlayer(event: MediaPlayer.Event, playingTime: Long, isVideoReady: Boolean): PlayerPlaybackState =
            when (event.type) {
                MediaPlayer.Event.MediaChanged,
                MediaPlayer.Event.Stopped,
                MediaPlayer.Event.Opening -> IdleState
                MediaPlayer.Event.Buffering -> BufferingState
                MediaPlayer.Event.EndReached,
                MediaPlayer.Event.EncounteredError -> EndedState(playingTime)
                // Seekable and pausable changes count as ready even when isVideoReady is false.
                MediaPlayer.Event.SeekableChanged,
                MediaPlayer.Event.PausableChanged -> ReadyState
                else -> if (isVideoReady) ReadyState else BufferingState
            }
    }
}
