/*
 * Turns a player controller's state into flows that an archive playback screen can observe. On the
 * main thread it collects the controller's mute, is-playing, playback-state and video-size flows
 * and keeps its own audio, playback, speed and size state. The latest is-playing value and the
 * latest playback state are combined into a single PlaybackState. Starting an archive marks the
 * player as connecting until it reports ready. When playback ends, it restarts the archive from
 * the reported end time, but only if the callback says an archive is playing. After clear(),
 * nothing is collected any more and the player is released.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.util.Size
import android.widget.FrameLayout

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.zalravio.monitor.archive.presentation.view.player.IPlayerController
import io.evsavan.zalravio.monitor.presentation.model.PlayerPlaybackState
import io.evsavan.zalravio.nagibstream.domain.models.IArchive
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import io.evsavan.zalravio.nagibstream.presentation.playbackspeed.PlaybackSpeed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ArchivePlayerViewModel(
    isAudioAllowed: Boolean,
    private val controller: IPlayerController,
    private val isArchiveNowPlayingCallback: () -> Boolean
) : IArchivePlayerViewModel {

    /**
     * SupervisorJob keeps one failed collector from cancelling the other three. Failures go to the
     * logging handler instead of crashing.
     */
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() +
                Dispatchers.Main +
                onlyLoggingExceptionHandler("NagibPlayerViewModel")
    )

    /**
     * Seeded from the controller's current values, so the first update combines real state rather
     * than defaults.
     */
    private var exoPlayerIsPlaying: Boolean = controller.isPlayingState.value
    private var exoPlayerPlaybackState: PlayerPlaybackState = controller.playbackState.value
    /**
     * True from startArchive until the next ReadyState or stop(). While true, buffering is
     * reported as Connecting.
     */
    private var exoPlayerIsConnecting: Boolean = false
    private var archiveStartTime: Long = 0
    /**
     * Set by prepareAndStartArchive. onPlaybackEnded and movePositionBy read it to restart
     * playback.
     */
    var archive: IArchive? = null

    /**
     * Unavailable never changes afterwards, because both mute handling and switchAudioState leave
     * it untouched.
     */
    private val _playerAudioStateFlow = MutableStateFlow(
        if (isAudioAllowed) PlayerAudioState.On
        else PlayerAudioState.Unavailable
    )
    override val playerAudioStateFlow: StateFlow<PlayerAudioState> = _playerAudioStateFlow

    private val _playbackStateFlow = MutableStateFlow<PlaybackState>(PlaybackState.Stopped)
    override val playbackStateFlow: StateFlow<PlaybackState> = _playbackStateFlow

    private val _playbackSpeedStateFlow = MutableStateFlow(PlaybackSpeed.NORMAL)
    override val playbackSpeedStateFlow: StateFlow<PlaybackSpeed> = _playbackSpeedStateFlow.asStateFlow()

    private val _videoSizeStateFlow = MutableStateFlow(controller.playerVideoSizeFlow.value)
    override val videoSizeStateFlow: StateFlow<Size?> = _videoSizeStateFlow

    override val playingTimeFlow: StateFlow<Long> = controller.playingTimeFlow

    /**
     * The player is initialized before audio is applied. The collectors then drive all state flows
     * except speed.
     */
    init {
        controller.initializePlayer()
        controller.setAudio(playerAudioStateFlow.value == PlayerAudioState.On)

        scope.launch { controller.isMuteState.collect { onExoPlayerMuteChanged(it) } }
        scope.launch { controller.isPlayingState.collect { onExoPlayerIsPlayingChanged(it) } }
        scope.launch { controller.playbackState.collect { onExoPlayerPlaybackStateChanged(it) } }
        scope.launch { controller.playerVideoSizeFlow.collect { onExoPlayerVideoSizeChanged(it) } }
    }

    /**
     * For example, BufferingState while connecting gives Connecting, and BufferingState otherwise
     * gives Buffering. ReadyState with isPlaying false gives Paused. Both EndedState and IdleState
     * give Stopped.
     */
    private fun updatePlaybackState(
        isConnecting: Boolean,
        isPlaying: Boolean,
        playerPlaybackState: PlayerPlaybackState
    ) {
        when (playerPlaybackState) {
            PlayerPlaybackState.BufferingState -> {
                _playbackStateFlow.value =
                    if (isConnecting) PlaybackState.Connecting else PlaybackState.Buffering
            }

            is PlayerPlaybackState.EndedState -> _playbackStateFlow.value = PlaybackState.Stopped

            PlayerPlaybackState.IdleState -> _playbackStateFlow.value = PlaybackState.Stopped

            PlayerPlaybackState.ReadyState -> {
                _playbackStateFlow.value =
                    if (isPlaying) PlaybackState.Playing else PlaybackState.Paused
            }
        }
    }

    /**
     * Mute events are ignored while audio is Unavailable, so muting cannot turn a stream without
     * audio into On or Off.
     */
    private fun onExoPlayerMuteChanged(mute: Boolean) {
        if (playerAudioStateFlow.value == PlayerAudioState.Unavailable) return
        _playerAudioStateFlow.value = if (mute) PlayerAudioState.Off else PlayerAudioState.On
    }

    private fun onExoPlayerVideoSizeChanged(size: Size?) {
        _videoSizeStateFlow.value = size
    }

    /**
     * The connecting flag is cleared before the state is stored, so this same update already maps
     * ReadyState to Playing or Paused. For EndedState, the restart sets connecting again, so this
     * update shows Stopped and the next buffering shows Connecting.
     */
    private fun onExoPlayerPlaybackStateChanged(state: PlayerPlaybackState) {
        logD(TAG, "exoPlayerPlaybackStateObserver $state")
        when {
            state is PlayerPlaybackState.ReadyState -> {
                exoPlayerIsConnecting = false
            }

            state is PlayerPlaybackState.EndedState -> {
                if (isArchiveNowPlayingCallback()) {
                    onPlaybackEnded(state.endedAt)
                }
            }
        }
        exoPlayerPlaybackState = state
        updatePlaybackState(exoPlayerIsConnecting, exoPlayerIsPlaying, exoPlayerPlaybackState)
    }

    private fun onExoPlayerIsPlayingChanged(isPlaying: Boolean) {
        exoPlayerIsPlaying = isPlaying
        updatePlaybackState(exoPlayerIsConnecting, exoPlayerIsPlaying, exoPlayerPlaybackState)
    }

    override fun setPlayerView(layout: FrameLayout?) {
        controller.setPlayerView(layout)
    }

    override fun isPaused(): Boolean {
        return controller.isPaused()
    }

    private fun onPlaybackEnded(startFrom: Long) {
        // If no archive was prepared, this throws IllegalStateException. The exception ends the
        // collector that called it and reaches the logging handler.
        val archive = checkNotNull(archive) { "Couldn't start archive when playback ended: archive not found" }
        startArchive(startFrom, archive)
    }

    override fun prepareAndStartArchive(time: Long, archive: IArchive) {
        this.archive = archive
        startArchive(time, archive)
    }

    /**
     * A restart is used only when the controller cannot move within the current media, an archive
     * is set and more than 1000 ms have played. For example, at 60000 ms moving by -10000 restarts
     * at 50000.
     */
    override fun movePositionBy(timeInMillis: Long) {
        if (!controller.movePositionBy(timeInMillis) && archive != null && playingTimeFlow.value > 1000) {
            startArchive(playingTimeFlow.value + timeInMillis, archive!!)
        }
    }

    /**
     * Each start asks the archive for a new URL for the requested time, then loads that URL into
     * the controller.
     */
    private fun startArchive(time: Long, archive: IArchive) {
        archiveStartTime = time
        exoPlayerIsConnecting = true
        val url = archive.getUrl(time)
        controller.setMediaUrl(url)
    }

    /**
     * Clearing the flag keeps a later buffering state from being shown as Connecting.
     */
    override fun stop() {
        exoPlayerIsConnecting = false
        controller.stop()
    }

    override fun play() {
        controller.play()
    }

    override fun pause() {
        controller.pause()
    }

    /**
     * The speed flow is updated here directly because the controller exposes no speed flow.
     */
    override fun onViewChangePlaybackSpeedRequested(playbackSpeed: PlaybackSpeed) {
        controller.setPlaybackSpeed(playbackSpeed.speedRate)
        _playbackSpeedStateFlow.value = playbackSpeed
    }

    /**
     * Only the controller is told. playerAudioStateFlow changes when its mute flow emits the new
     * value.
     */
    override fun switchAudioState() {
        val isAudioOn = when (playerAudioStateFlow.value) {
            PlayerAudioState.On -> false
            PlayerAudioState.Off -> true
            PlayerAudioState.Unavailable -> {
                return
            }
        }
        controller.setAudio(isAudioOn)
    }

    /**
     * Any active or loading state pauses, and Paused or Stopped plays. Any other state does
     * nothing.
     */
    override fun switchPlayState() {
        when (_playbackStateFlow.value) {
            PlaybackState.Connecting, PlaybackState.Buffering, PlaybackState.Playing -> {
                pause()
            }

            PlaybackState.Paused, PlaybackState.Stopped -> {
                play()
            }

            else -> {}
        }
    }

    /**
     * Collectors are cancelled before release, so state emitted while releasing is not processed.
     */
    override fun clear() {
        scope.cancel()
        controller.releasePlayer()
    }

    // Reports coroutine failures to Crashlytics and the log instead of crashing
    private fun onlyLoggingExceptionHandler(tag: String): CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, exception ->
            FirebaseCrashlytics.getInstance().recordException(exception)
            logE(tag, exception.localizedMessage, exception)
        }

    companion object {
        const val TAG = "ArchivePlayerViewModel"
    }
}
