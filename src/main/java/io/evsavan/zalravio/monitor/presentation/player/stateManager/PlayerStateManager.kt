/*
 * Common contract for the live and archive players, with state exposed as StateFlows and controls
 * for play, pause, audio and the view. stateFlow merges playback, audio and progress into one
 * PlayerState. It checks at run time whether the manager is an ArchivePlayerStateManager. If it is
 * not, progress comes from a one-shot flow of null, which the mapping turns into 0. Each read of
 * the getter builds a new combined flow rather than sharing one.
 */
package io.evsavan.zalravio.monitor.presentation.player.stateManager

import android.util.Size
import android.widget.FrameLayout
import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import io.evsavan.zalravio.monitor.presentation.model.PlayerAudioState
import io.evsavan.zalravio.monitor.presentation.model.PlayerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

interface PlayerStateManager {
    val videoSizeStateFlow: StateFlow<Size?>
    val playbackTimeFlow: StateFlow<Long?>
    val playbackStateFlow: StateFlow<PlaybackState>
    /**
     * In stateFlow, Unavailable becomes audioEnabled false and Off becomes audioMuted true. Any
     * other value leaves audio enabled and unmuted.
     */
    val playerAudioStateFlow: StateFlow<PlayerAudioState>
    /**
     * Playback, audio and progress in one value; only an archive player has progress.
     */
    val stateFlow: Flow<PlayerState>
        get() = combine(
            playbackStateFlow,
            playerAudioStateFlow,
            (this as? ArchivePlayerStateManager)?.progressFlow ?: flowOf(null),
        ) { playback, audio, progress ->
            PlayerState(
                playbackState = playback,
                audioEnabled = audio != PlayerAudioState.Unavailable,
                audioMuted = audio == PlayerAudioState.Off,
                progress = progress ?: 0f,
            )
        }
    fun pause()
    fun play()
    fun stop()
    fun isPaused(): Boolean
    fun onAudioAllowanceChanged(allowed: Boolean)
    fun switchAudioState()
    fun switchPlayState()
    fun setPlayerView(frameLayout: FrameLayout?)
    fun clear()
}
