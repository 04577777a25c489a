package io.evsavan.zalravio.monitor.presentation.model

sealed class PlayerPlaybackState {
    data object IdleState : PlayerPlaybackState()

    data object ReadyState : PlayerPlaybackState()

    data object BufferingState : PlayerPlaybackState()

    /**
     * endedAt defaults to 0, so two ends with no timestamp compare equal and may not re-trigger
     * observers.
     */
    data class EndedState(val endedAt: Long = 0L) : PlayerPlaybackState()
}
