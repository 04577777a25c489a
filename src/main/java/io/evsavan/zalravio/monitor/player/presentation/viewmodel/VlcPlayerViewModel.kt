/*
 * Adapts an IPlayerController to ILiveViewModel: collectors started in init read the controller's
 * mute, playing, playback-state and video-size flows and republish them as audio, playback and
 * size state flows. The published PlaybackState is recomputed from three fields (the connecting
 * flag set by startBroadcast, the last isPlaying value and the last controller playback state), so
 * a change to any one of them yields a fresh value. Commands such as play, pause, stop and audio
 * toggling go straight to the controller, and the exposed flows change only when the controller
 * reports back. clear cancels every collector and releases the player, after which the flows stop
 * updating.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.util.Size
import android.widget.FrameLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.monitor.archive.presentation.view.player.IPlayerController
import io.evsavan.zalravio.monitor.presentation.model.PlayerPlaybackState
import io.evsavan.zalravio.nagibstream.domain.models.Broadcast
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class VlcPlayerViewModel(
    isAudioAllowed: Boolean,
    private val controller: IPlayerController,
) : ILiveViewModel {

    /**
     * SupervisorJob keeps one failing collector from cancelling the others, and the handler only
     * records and logs the failure.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + onlyLoggingExceptionHandler(TAG))

    private lateinit var broadcast: Broadcast
    /**
     * True from startBroadcast until the controller reports ReadyState or stop is called; while
     * true, BufferingState is shown as Connecting rather than Buffering.
     */
    private var playerIsConnecting = false

    /**
     * Seeded from the controller's current values, so a recompute triggered by one flow already
     * has the other input before that flow first emits.
     */
    private var playerIsPlaying = controller.isPlayingState.value
    private var playerPlaybackState = controller.playbackState.value

    private val _playerAudioStateFlow = MutableStateFlow(
        if (isAudioAllowed) PlayerAudioState.On else PlayerAudioState.Unavailable
    )
    override val playerAudioStateFlow: StateFlow<PlayerAudioState> = _playerAudioStateFlow

    private val _playbackStateFlow = MutableStateFlow<PlaybackState>(PlaybackState.Stopped)
    override val playbackStateFlow: StateFlow<PlaybackState> = _playbackStateFlow

    private val _videoSizeStateFlow = MutableStateFlow(controller.playerVideoSizeFlow.value)
    override val videoSizeStateFlow: StateFlow<Size?> = _videoSizeStateFlow

    override val playingTimeFlow: StateFlow<Long> = controller.playingTimeFlow

    init {
        scope.launch {
            controller.isMuteState.collect { isMute -> onPlayerMuteChanged(isMute) }
        }
        scope.launch{
            controller.isPlayingState.collect { isPlaying -> onPlayerIsPlayingChanged(isPlaying) }
        }

        scope.launch{
            controller.playbackState.collect { state -> onPlayerPlaybackStateChanged(state) }
        }

        scope.launch{
            controller.playerVideoSizeFlow.collect { size -> onPlayerVideoSizeChanged(size) }
        }
    }

    /**
     * Example: a new broadcast with BufferingState gives Connecting; once ReadyState arrives with
     * isPlaying false, connecting is cleared and the result is Paused.
     */
    private fun updatePlaybackState(isConnecting: Boolean, isPlaying: Boolean, playbackState: PlayerPlaybackState) {
        _playbackStateFlow.value = when(playbackState) {
            PlayerPlaybackState.BufferingState -> if (isConnecting) PlaybackState.Connecting else PlaybackState.Buffering
            is PlayerPlaybackState.EndedState -> PlaybackState.Stopped
            PlayerPlaybackState.IdleState -> PlaybackState.Stopped
            PlayerPlaybackState.ReadyState -> if (isPlaying) PlaybackState.Playing else PlaybackState.Paused
        }
    }

    private fun onlyLoggingExceptionHandler(tag: String) = CoroutineExceptionHandler { _, throwable ->
        FirebaseCrashlytics.getInstance().recordException(throwable)
        logE(tag, throwable.localizedMessage, throwable)
    }

    private fun onPlayerMuteChanged(isMute: Boolean) {
        if (playerAudioStateFlow.value == PlayerAudioState.Unavailable)
            return

        _playerAudioStateFlow.value = if (isMute) PlayerAudioState.Off else PlayerAudioState.On

    }

    private fun onPlayerVideoSizeChanged(size: Size?) {
        _videoSizeStateFlow.value = size
    }

    private fun onPlayerPlaybackStateChanged(playbackState: PlayerPlaybackState) {
        // Clearing the flag here means later rebuffering is shown as Buffering, not Connecting.
        if (playbackState is PlayerPlaybackState.ReadyState) playerIsConnecting = false
        playerPlaybackState = playbackState
        updatePlaybackState(playerIsConnecting, playerIsPlaying, playbackState)
    }

    private fun onPlayerIsPlayingChanged(isPlaying: Boolean) {
        playerIsPlaying = isPlaying
        updatePlaybackState(playerIsConnecting, playerIsPlaying, playerPlaybackState)
    }

    override fun setPlayerView(playerView: FrameLayout?){
        controller.setPlayerView(playerView)
    }

    override fun isPaused() = controller.isPaused()

    override fun startBroadcast(broadcast: Broadcast) {
        playerIsConnecting = true
        this.broadcast = broadcast
        controller.setMediaUrl(broadcast.url)
        // Applies the current audio choice to the controller before playback starts.
        controller.setAudio(playerAudioStateFlow.value == PlayerAudioState.On)

        play()
    }

    override fun stop() {
        playerIsConnecting = false
        controller.stop()
    }

    override fun play() {
        controller.play()
    }

    override fun pause() {
        controller.pause()
    }

    /**
     * Only instructs the controller; the audio flow changes when isMuteState emits the new value.
     */
    override fun switchAudioState() {
        when (playerAudioStateFlow.value) {
            PlayerAudioState.On -> {
                controller.setAudio(false)
            }
            PlayerAudioState.Off -> {
                controller.setAudio(true)
            }
            else -> { }
        }
    }

    override fun switchPlayState() {
        // Connecting and Buffering are ignored, so a tap during loading does nothing.
        when (_playbackStateFlow.value) {
            PlaybackState.Playing -> pause()
            PlaybackState.Paused, PlaybackState.Stopped -> play()
            else -> { }
        }
    }

    override fun clear() {
        // Cancelling first stops the collectors, so the state flows are not updated while the
        // player is being released.
        scope.cancel()
        controller.releasePlayer()
    }

    companion object {
        const val TAG = "VlcPlayerViewModel"
    }
}
