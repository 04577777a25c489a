package io.evsavan.zalravio.monitor.presentation.model

/**
 * One snapshot of a player: playback state, whether audio exists and is muted, and archive
 * progress (0 for live).
 */
data class PlayerState(
    val playbackState: PlaybackState,
    val audioEnabled: Boolean,
    val audioMuted: Boolean,
    val progress: Float,
)
