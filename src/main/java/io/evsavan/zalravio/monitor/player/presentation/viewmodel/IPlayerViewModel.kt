package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.util.Size
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import kotlinx.coroutines.flow.StateFlow

/**
 * Common playback control surface shared by live and archive players. State is exposed as
 * StateFlows for the UI.
 */
interface IPlayerViewModel {
    fun play()
    fun pause()
    fun stop()
    fun isPaused(): Boolean
    fun getPlaybackStateFlow(): StateFlow<PlaybackState>
    fun getVideoSizeStateFlow(): StateFlow<Size?>
    fun clear()
    fun getPlayerAudioStateFlow(): StateFlow<PlayerAudioState>
    fun getPlayingTimeFlow(): StateFlow<Long>
    fun switchAudioState()
    /**
     * Toggles between play and pause.
     */
    fun switchPlayState()
}
