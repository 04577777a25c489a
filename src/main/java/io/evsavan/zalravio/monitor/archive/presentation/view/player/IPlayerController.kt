/*
 * Contract for a video player controller: observers read playback state, playing time, mute state
 * and video size from StateFlows, while callers drive loading, view attachment, transport, speed
 * and audio through the methods. movePositionBy defaults to false for implementations that do not
 * support seeking.
 */
package io.evsavan.zalravio.monitor.archive.presentation.view.player

import android.util.Size
import android.widget.FrameLayout
import io.evsavan.zalravio.monitor.presentation.model.PlayerPlaybackState
import kotlinx.coroutines.flow.StateFlow

interface IPlayerController {
    val playbackState: StateFlow<PlayerPlaybackState>
    val isPlayingState: StateFlow<Boolean>
    val isMuteState: StateFlow<Boolean>
    val playerVideoSizeFlow: StateFlow<Size?>
    val playingTimeFlow: StateFlow<Long>
    val currentPosition: Long?

    fun setMediaUrl(url: String, disableAudioTrack: Boolean = false)
    fun setPlayerView(layout: FrameLayout?)
    fun initializePlayer()
    fun releasePlayer()
    fun play()
    fun pause()
    fun stop()
    fun setPlaybackSpeed(speedRate: Float)

    /**
     * @return `true` if time successfully moved, `false` otherwise
     */
    fun movePositionBy(timeInMillis: Long): Boolean = false
    fun setAudio(isAudioEnabled: Boolean)
    fun isPaused(): Boolean
}
