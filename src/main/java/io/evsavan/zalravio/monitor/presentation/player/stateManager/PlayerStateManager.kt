package io.evsavan.zalravio.monitor.presentation.player.stateManager

import android.util.Size
import android.widget.FrameLayout
import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import io.evsavan.zalravio.monitor.presentation.model.PlayerAudioState
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared contract for live and archive players; state is exposed as StateFlows so observers always
 * get the latest value.
 */
interface PlayerStateManager {
    val videoSizeStateFlow: StateFlow<Size?>
    val playbackTimeFlow: StateFlow<Long?>
    val playbackStateFlow: StateFlow<PlaybackState>
    val playerAudioStateFlow: StateFlow<PlayerAudioState>
    fun pause()
    fun play()
    fun stop()
    fun isPaused(): Boolean
    fun onAudioAllowanceChanged(allowed: Boolean)
    fun switchAudioState()
    fun switchPlayState()
    /**
     * The player renders into the given FrameLayout.
     */
    fun setPlayerView(frameLayout: FrameLayout?)
    fun clear()
}
