/*
 * Adapts a NagibPlayerController to the IPlayerViewModel contract by mirroring its P2P state and
 * video size into state flows and mapping each P2P state to a PlaybackState. Two coroutines
 * started at construction collect the controller's flows on the main dispatcher until clear
 * cancels the scope. Pausing sets a keep-alive flag that mutes audio and detaches the surface
 * while the P2P connection stays open. Audio and surface requests made while paused are only
 * stored, and play applies them later.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.graphics.SurfaceTexture
import android.util.Size
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NagibPlayerViewModel(
    audioAllow: Boolean,
    private val controller: NagibPlayerController
) : IPlayerViewModel {
    /**
     * SupervisorJob keeps one failing collector from cancelling the other, and the handler logs
     * and records the failure.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + onlyLoggingExceptionHandler(TAG)
    )

    /**
     * Seeded from the controller's current value so readers see a state before the collector first
     * runs.
     */
    private val _p2pStateStateFlow: MutableStateFlow<NagibPlayerController.P2PState> = MutableStateFlow(controller.stateFlow.value)
    val p2pStateStateFlow = _p2pStateStateFlow.asStateFlow()

    private val _playerAudioStateFlow = MutableStateFlow(if (audioAllow) PlayerAudioState.On else PlayerAudioState.Unavailable)
    override val playerAudioStateFlow: StateFlow<PlayerAudioState> = _playerAudioStateFlow

    private val _playbackStateFlow = MutableStateFlow(PlaybackState.Stopped)
    override val playbackStateFlow: StateFlow<PlaybackState> = _playbackStateFlow

    private val _videoSizeStateFlow = MutableStateFlow(controller.videoSizeStateFlow.value)
    override val videoSizeStateFlow: StateFlow<Size?> = _videoSizeStateFlow

    override val playingTimeFlow: StateFlow<Long> = MutableStateFlow(-2L)

    private var surfaceTexture: SurfaceTexture? = null
    /**
     * True means paused: the P2P session stays up, but audio and surface are detached from the
     * controller.
     */
    private var isKeepAlive = false

    init {
        // Unavailable counts as disabled here, just like Off.
        controller.setPlaybackAudioEnabled(playerAudioStateFlow.value == PlayerAudioState.On)
        scope.launch {
            controller.stateFlow.collect { onP2PStateChanged(it) }
        }
        scope.launch {
            controller.videoSizeStateFlow.collect { onVideosSizeChanged(it) }
        }
    }

    /**
     * Example: Opened gives Paused with keep-alive and Playing without it, while Creating and
     * Opening both give Connecting.
     */
    private fun NagibPlayerController.P2PState.toPlaybackState(isKeepAlive: Boolean): PlaybackState = when (this) {
        is NagibPlayerController.P2PState.Closed -> PlaybackState.Stopped
        is NagibPlayerController.P2PState.Opened -> if (isKeepAlive) PlaybackState.Paused else PlaybackState.Playing
        is NagibPlayerController.P2PState.Creating -> PlaybackState.Connecting
        is NagibPlayerController.P2PState.Opening -> PlaybackState.Connecting
    }

    private fun onP2PStateChanged(state: NagibPlayerController.P2PState) {
        _p2pStateStateFlow.value = state
        // Recomputed on every P2P change so a paused view stays Paused, not Playing, when the
        // session reopens.
        _playbackStateFlow.value = state.toPlaybackState(isKeepAlive)
    }

    private fun onVideosSizeChanged(size: Size?) {
        _videoSizeStateFlow.value = size
    }

    private fun mute() {
        controller.setPlaybackAudioEnabled(false)
        _playerAudioStateFlow.value = PlayerAudioState.Off
    }

    private fun unmute() {
        // While paused the controller stays muted, but On is still recorded so that play
        // re-enables audio.
        if (!isKeepAlive) {
            controller.setPlaybackAudioEnabled(true)
        }
        _playerAudioStateFlow.value = PlayerAudioState.On
    }

    override fun isPaused(): Boolean {
        return isKeepAlive
    }

    fun startP2P() {
        if (p2pStateStateFlow.value is NagibPlayerController.P2PState.Closed) {
            controller.start()
        }
    }

    /**
     * Only pauses, so the P2P session is not closed.
     */
    override fun stop() {
        pause()
    }

    override fun play() {
        // Does nothing unless paused, so the initial Stopped state with the flag false cannot be
        // resumed by this call alone.
        if (!isKeepAlive) return
        isKeepAlive = false

        controller.setPlaybackAudioEnabled(playerAudioStateFlow.value == PlayerAudioState.On)
        // Reattaches the surface remembered during the pause.
        surfaceTexture?.let { controller.setPlaybackSurfaceTexture(it) }
        _playbackStateFlow.value = p2pStateStateFlow.value.toPlaybackState(isKeepAlive)
    }

    override fun pause() {
        if (isKeepAlive) return
        isKeepAlive = true

        controller.setPlaybackAudioEnabled(false)
        controller.setPlaybackSurfaceTexture(null)
        _playbackStateFlow.value = p2pStateStateFlow.value.toPlaybackState(isKeepAlive)
    }

    /**
     * While paused, the texture is only remembered, and play applies it.
     */
    fun setSurfaceTexture(texture: SurfaceTexture?) {
        if (!isKeepAlive) {
            controller.setPlaybackSurfaceTexture(texture)
        }
        surfaceTexture = texture
    }

    /**
     * Reads from the controller rather than the stored field, so the result can differ from the
     * texture remembered during a pause.
     */
    fun getSurfaceTexture(): SurfaceTexture? {
        return controller.getPlaybackSurfaceTexture()
    }

    override fun switchAudioState() {
        when (playerAudioStateFlow.value) {
            PlayerAudioState.On -> mute()
            PlayerAudioState.Off -> unmute()
            PlayerAudioState.Unavailable -> Unit
        }
    }

    override fun switchPlayState() {
        when (playbackStateFlow.value) {
            PlaybackState.Stopped, PlaybackState.Paused -> {
                // startP2P opens the session only when it is Closed, and play then takes effect
                // only if the view was paused.
                startP2P()
                play()
            }
            PlaybackState.Playing -> pause()
            PlaybackState.Connecting, PlaybackState.Buffering -> Unit
        }
    }

    override fun clear() {
        // Pausing first detaches the audio and surface, and cancelling then stops both collectors.
        pause()
        scope.cancel()
    }

    private fun onlyLoggingExceptionHandler(tag: String): CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, exception ->
            FirebaseCrashlytics.getInstance().recordException(exception)
            logE(tag, exception.localizedMessage, exception)
        }

    companion object {
        const val TAG = "NagibPlayerViewModel"
    }
}
