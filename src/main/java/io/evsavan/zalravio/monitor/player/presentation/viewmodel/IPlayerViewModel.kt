/*
 * Playback controls shared by the live and archive view models: play, pause, stop and toggles,
 * plus flows for playback state, video size, audio state and playing time.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.util.Size
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import kotlinx.coroutines.flow.StateFlow

interface IPlayerViewModel {
    fun play()
    fun pause()
    fun stop()
    fun isPaused(): Boolean
    val playbackStateFlow: StateFlow<PlaybackState>
    val videoSizeStateFlow: StateFlow<Size?>
    fun clear()
    val playerAudioStateFlow: StateFlow<PlayerAudioState>
    val playingTimeFlow: StateFlow<Long>
    fun switchAudioState()
    fun switchPlayState()
}
