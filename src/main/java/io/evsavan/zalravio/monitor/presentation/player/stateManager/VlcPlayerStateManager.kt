/*
 * Adapts a VLC player controller to the live-player state interface by collecting the controller's
 * mute, playing, playback-state and video-size flows on the main thread and folding them into
 * three exposed StateFlows. The playback state is derived from three inputs: the last raw playback
 * state, the playing flag, and a connecting flag. startLivePlayback sets that flag, and a Ready
 * report or stop clears it. Audio state stays Unavailable until onAudioAllowanceChanged sets it,
 * after which mute reports toggle it between On and Off. Commands pass straight to the controller,
 * and clear cancels the collectors and releases the player.
 */
package io.evsavan.zalravio.monitor.presentation.player.stateManager

import android.util.Size
import android.widget.FrameLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import io.evsavan.zalravio.monitor.presentation.model.PlayerAudioState
import io.evsavan.zalravio.monitor.presentation.model.PlayerPlaybackState
import io.evsavan.zalravio.monitor.presentation.player.controller.VlcPlayerController
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class VlcPlayerStateManager @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper,
    private val controller: VlcPlayerController,
) : LivePlayerStateManager {
    /**
     * True from starting a new URL until the first Ready report or a stop, so that buffering in
     * that window is shown as Connecting instead of Buffering.
     */
    private var playerIsConnecting = false

    private var url: String? = null

    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + onlyLoggingExceptionHandler()
    )

    /**
     * Seeded from the controller's current values so updatePlaybackState has both inputs before
     * any collector has delivered.
     */
    private var playerIsPlaying: Boolean = controller.isPlayingState.value
    private var playerPlaybackState: PlayerPlaybackState = controller.playbackState.value

    private val _playerAudioStateFlow = MutableStateFlow(PlayerAudioState.Unavailable)
    override val playerAudioStateFlow: StateFlow<PlayerAudioState> =
        _playerAudioStateFlow

    private val _playbackStateFlow = MutableStateFlow(PlaybackState.Stopped)
    override val playbackStateFlow: StateFlow<PlaybackState> = _playbackStateFlow

    private val _videoSizeStateFlow = MutableStateFlow(controller.playerVideoSizeFlow.value)
    override val videoSizeStateFlow: StateFlow<Size> = _videoSizeStateFlow

    /**
     * Nothing holds the mutable flow behind this view, so it stays at -1.
     */
    override val playbackTimeFlow: StateFlow<Long> = MutableStateFlow(-1L).asStateFlow()

    init {
        scope.launch {
            // Collecting a StateFlow never completes, so each flow needs its own child coroutine
            // to be collected at the same time as the others.
            launch {
                controller.isMuteState.collect {
                    onPlayerMuteChanged(it)
                }
            }
            launch {
                controller.isPlayingState.collect {
                    onPlayerIsPlayingChanged(it)
                }
            }
            launch {
                controller.playbackState.collect {
                    onPlayerPlaybackStateChanged(it)
                }
            }
            launch {
                controller.playerVideoSizeFlow.collect {
                    onPlayerVideoSizeChanged(it)
                }
            }
        }
    }

    private fun updatePlaybackState(
        playerIsConnecting: Boolean,
        playerIsPlaying: Boolean,
        playerPlaybackState: PlayerPlaybackState,
    ) {
        // For example, Buffering while still connecting gives Connecting, and Ready with playing
        // false gives Paused.
        _playbackStateFlow.value = when (playerPlaybackState) {
            PlayerPlaybackState.BufferingState -> {
                if (playerIsConnecting) PlaybackState.Connecting else PlaybackState.Buffering
            }

            is PlayerPlaybackState.EndedState -> PlaybackState.Stopped
            PlayerPlaybackState.IdleState -> PlaybackState.Stopped
            PlayerPlaybackState.ReadyState -> if (playerIsPlaying) PlaybackState.Playing else PlaybackState.Paused
        }
    }

    private fun onPlayerMuteChanged(mute: Boolean) {
        // Mute reports are dropped while audio is not allowed, so Unavailable is never overwritten
        // by On or Off here.
        if (playerAudioStateFlow.value == PlayerAudioState.Unavailable) {
            return
        }
        _playerAudioStateFlow.value = if (mute) PlayerAudioState.Off else PlayerAudioState.On
    }

    private fun onPlayerVideoSizeChanged(size: Size) {
        _videoSizeStateFlow.value = size
    }

    private fun onPlayerPlaybackStateChanged(state: PlayerPlaybackState) {
        // Ready ends the connecting phase, so any later rebuffering on the same stream reads as
        // Buffering.
        if (state is PlayerPlaybackState.ReadyState) {
            playerIsConnecting = false
        }
        playerPlaybackState = state
        updatePlaybackState(playerIsConnecting, playerIsPlaying, playerPlaybackState)
    }

    private fun onPlayerIsPlayingChanged(isPlaying: Boolean) {
        playerIsPlaying = isPlaying
        updatePlaybackState(playerIsConnecting, playerIsPlaying, playerPlaybackState)
    }

    override fun setPlayerView(frameLayout: FrameLayout?) {
        controller.setPlayerView(frameLayout)
    }

    override fun isPaused(): Boolean {
        return controller.isPaused()
    }

    override fun startLivePlayback(url: String) {
        // The same URL while it is connecting or playing only reapplies audio and play, without
        // setting the media again. A different URL, or the same one after a stop, goes through the
        // full setup below.
        if (this.url == url && (playerIsConnecting || playerIsPlaying)) {
            controller.setAudio(playerAudioStateFlow.value == PlayerAudioState.On)
            play()
            return
        }

        playerIsConnecting = true
        this.url = url
        controller.setMediaUrl(url)
        // Sound is enabled only when the exposed audio state is On, so Off and Unavailable both
        // start muted.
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
     * Turns the sound on or off as asked; the audio state follows once the player reports the
     * change.
     */
    fun setSoundOn(on: Boolean) {
        controller.setAudio(on)
    }

    override fun switchAudioState() {
        // When audio is Unavailable the toggle returns early, leaving both the saved preference
        // and the controller unchanged.
        val shouldBeOn = when (playerAudioStateFlow.value) {
            PlayerAudioState.On -> false
            PlayerAudioState.Off -> true
            else -> return
        }
        // Only the preference and the controller change here; the exposed audio state follows
        // later through the mute collector.
        sharedPrefs.monitorPlayerAudioOn = shouldBeOn
        controller.setAudio(shouldBeOn)
    }

    override fun switchPlayState() {
        when (playbackStateFlow.value) {
            PlaybackState.Stopped, PlaybackState.Paused -> play()
            // Taps are ignored while connecting or buffering, so they cannot interrupt stream
            // setup.
            PlaybackState.Connecting, PlaybackState.Buffering -> {}
            PlaybackState.Playing -> pause()
        }
    }

    override fun onAudioAllowanceChanged(allowed: Boolean) {
        // The controller gets sound only when audio is allowed and the saved preference is on. The
        // state is set directly here because mute reports are ignored while it is Unavailable.
        controller.setAudio(allowed && sharedPrefs.monitorPlayerAudioOn)
        _playerAudioStateFlow.value = if (allowed) {
            if (sharedPrefs.monitorPlayerAudioOn) {
                PlayerAudioState.On
            } else {
                PlayerAudioState.Off
            }
        } else {
            PlayerAudioState.Unavailable
        }
    }

    override fun clear() {
        // This cancels the collectors but not the SupervisorJob itself, so the exposed flows keep
        // their last values.
        scope.coroutineContext.cancelChildren()
        controller.releasePlayer()
    }

    private fun onlyLoggingExceptionHandler(
    ) = CoroutineExceptionHandler { _, exception: Throwable ->
        FirebaseCrashlytics.getInstance().recordException(exception)
        logE(TAG, exception.localizedMessage, exception)
    }

    companion object {
        const val TAG = "VlcPlayerStateManager"
    }
}
