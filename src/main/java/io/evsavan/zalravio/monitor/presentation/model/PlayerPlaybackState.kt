package io.evsavan.zalravio.monitor.presentation.model

import androidx.media3.common.Player

sealed class PlayerPlaybackState {
    data object IdleState : PlayerPlaybackState()

    data object ReadyState : PlayerPlaybackState()

    data object BufferingState : PlayerPlaybackState()

    /**
     * endedAt defaults to 0, so two ends with no timestamp compare equal and may not re-trigger
     * observers.
     */
    data class EndedState(val endedAt: Long = 0L) : PlayerPlaybackState()

    companion object {
        fun fromExoPlayer(exoPlayerState: Int, playingTime: Long): PlayerPlaybackState =
            when (exoPlayerState) {
                Player.STATE_READY -> ReadyState
                Player.STATE_ENDED -> EndedState(playingTime)
                Player.STATE_IDLE -> IdleState
                else -> BufferingState
            }
    }
}
