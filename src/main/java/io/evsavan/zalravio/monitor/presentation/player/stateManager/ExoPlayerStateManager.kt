/*
 * Wraps an ExoPlayerController and turns its raw player signals into the playback, audio, speed
 * and video-size state that the UI observes. Four collectors started at construction feed the
 * controller's mute, is-playing, playback-state and video-size flows into handler methods. The
 * playback handlers cache the latest values and recompute one combined PlaybackState. Archive
 * playback is started by building a playlist URL from a base URL and a start time; when HLS
 * playback ends, it resumes from the next usable fragment. clear() stops the collectors and
 * releases the player.
 */
package io.evsavan.zalravio.monitor.presentation.player.stateManager

import android.util.Size
import android.widget.FrameLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameras.domain.util.getArchivePlaylistUrl
import io.evsavan.zalravio.monitor.presentation.model.PlaybackSpeed
import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import io.evsavan.zalravio.monitor.presentation.model.PlayerAudioState
import io.evsavan.zalravio.monitor.presentation.model.PlayerPlaybackState
import io.evsavan.zalravio.monitor.presentation.player.controller.ExoPlayerController
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Only the start methods, stop(), and ReadyState from the player write the connecting flag, so it
 * is true only from a start request until the player first reports ready.
 */
class ExoPlayerStateManager @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper,
    private val controller: ExoPlayerController,
) : ArchivePlayerStateManager {
    companion object {
        const val TAG = "ExoPlayerStateManager"
        /**
         * Minimum playback left in the fragment containing the end position for that fragment to
         * be resumed; anything shorter is skipped.
         */
        private const val MIN_REMAINING_FRAGMENT_DURATION_MS = 10_000L
    }

    /**
     * SupervisorJob keeps one failing collector from cancelling its siblings, and the handler
     * records and logs the failure instead of rethrowing it.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + onlyLoggingExceptionHandler()
    )

    private var archiveStartTime = 0L
    private var exoPlayerIsConnecting = false
    /**
     * Seeded from the controller's current values so state can be computed before the collectors
     * deliver anything.
     */
    private var exoPlayerIsPlaying = controller.isPlayingState.value
    private var exoPlayerPlaybackState = controller.playbackState.value
    private var archiveBaseUrl: String? = null
    private var archiveFragments: List<ArchiveFragmentModel>? = null

    private val _playerAudioStateFlow = MutableStateFlow(PlayerAudioState.Unavailable)
    override val playerAudioStateFlow: StateFlow<PlayerAudioState> = _playerAudioStateFlow

    private val _playbackStateFlow = MutableStateFlow(PlaybackState.Stopped)
    override val playbackStateFlow: StateFlow<PlaybackState> = _playbackStateFlow

    private val _playbackSpeedStateFlow = MutableStateFlow(PlaybackSpeed.NORMAL)
    override val playbackSpeedStateFlow: StateFlow<PlaybackSpeed> = _playbackSpeedStateFlow.asStateFlow()

    private val _videoSizeStateFlow = MutableStateFlow(controller.playerVideoSizeFlow.value)
    override val videoSizeStateFlow: StateFlow<Size?> = _videoSizeStateFlow

    override val playbackTimeFlow: StateFlow<Long?> = controller.playingTimeFlow
    override val progressFlow: StateFlow<Float?> = controller.progressFlow

    /**
     * With no replay and a one-slot buffer that drops the oldest event, tryEmit never suspends; an
     * event emitted while nothing collects is lost.
     */
    private val _errorEvents = MutableSharedFlow<ErrorEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val errorEvents: SharedFlow<ErrorEvent> = _errorEvents.asSharedFlow()

    sealed interface ErrorEvent {
        data object PlaybackEnded : ErrorEvent
    }

    init {
        controller.initializePlayer()
        // The audio state starts as Unavailable, so this always starts the player with sound off
        // until onAudioAllowanceChanged runs.
        controller.setAudio(playerAudioStateFlow.value == PlayerAudioState.On)

        scope.launch {
            launch {
                controller.isMuteState.collect { onExoPlayerMuteChanged(it) }
            }
            launch {
                controller.isPlayingState.collect { onExoPlayerIsPlayingChanged(it) }
            }
            launch {
                controller.playbackState.collect { onExoPlayerPlaybackStateChanged(it) }
            }
            launch {
                controller.playerVideoSizeFlow.collect { onExoPlayerVideoSizeChanged(it) }
            }
        }
    }

    /**
     * Merges the connecting flag, the is-playing flag and the player state into one value. For
     * example, BufferingState while connecting gives Connecting, and ReadyState with isPlaying
     * false gives Paused.
     */
    private fun updatePlaybackState(
        isConnecting: Boolean,
        isPlaying: Boolean,
        playerPlaybackState: PlayerPlaybackState
    ) {
        _playbackStateFlow.value = when (playerPlaybackState) {
            PlayerPlaybackState.BufferingState -> if (isConnecting) PlaybackState.Connecting else PlaybackState.Buffering
            is PlayerPlaybackState.EndedState -> PlaybackState.Stopped
            PlayerPlaybackState.IdleState -> PlaybackState.Stopped
            PlayerPlaybackState.ReadyState -> if (isPlaying) PlaybackState.Playing else PlaybackState.Paused
        }
    }

    internal fun onExoPlayerMuteChanged(mute: Boolean) {
        // Mute reports are ignored while audio is Unavailable, so only onAudioAllowanceChanged can
        // leave that state.
        if (playerAudioStateFlow.value == PlayerAudioState.Unavailable) {
            return
        }
        _playerAudioStateFlow.value = if (mute) {
            PlayerAudioState.Off
        } else {
            PlayerAudioState.On
        }
    }

    internal fun onExoPlayerVideoSizeChanged(size: Size?) {
        _videoSizeStateFlow.value = size
    }

    /**
     * ReadyState clears the connecting flag before the state is recomputed. A later buffering
     * state therefore shows as Buffering, not Connecting.
     */
    internal fun onExoPlayerPlaybackStateChanged(state: PlayerPlaybackState) {
        logD(TAG, "exoPlayerPlaybackStateObserver $state")
        when (state) {
            is PlayerPlaybackState.ReadyState -> exoPlayerIsConnecting = false
            is PlayerPlaybackState.EndedState -> onPlaybackEnded(state.endedAt)
            else -> Unit
        }
        exoPlayerPlaybackState = state
        updatePlaybackState(
            isConnecting = exoPlayerIsConnecting,
            isPlaying = exoPlayerIsPlaying,
            playerPlaybackState = state
        )
    }

    /**
     * Uses the cached player state, because this flow and the playback-state flow arrive
     * separately and each handler must combine them.
     */
    internal fun onExoPlayerIsPlayingChanged(isPlaying: Boolean) {
        exoPlayerIsPlaying = isPlaying
        updatePlaybackState(
            isConnecting = exoPlayerIsConnecting,
            isPlaying = isPlaying,
            playerPlaybackState = exoPlayerPlaybackState
        )
    }

    override fun setPlayerView(frameLayout: FrameLayout?) {
        controller.setPlayerView(frameLayout)
    }

    override fun isPaused(): Boolean = controller.isPaused()

    override fun updateArchiveBaseUrl(baseUrl: String) {
        archiveBaseUrl = baseUrl
    }

    override fun updateArchiveFragments(fragments: List<ArchiveFragmentModel>?) {
        archiveFragments = fragments
    }

    /**
     * Non-HLS content cannot be resumed here, so collectors are told that playback ended instead.
     */
    private fun onPlaybackEnded(startFrom: Long) {
        if (!controller.isHlsContent()) {
            _errorEvents.tryEmit(ErrorEvent.PlaybackEnded)
            return
        }
        // An ended HLS archive stream is restarted from where it stopped:
        val archiveUrl = archiveBaseUrl ?: run {
            val exception = IllegalStateException("Couldn't start archive when playback ended: archive not found")
            logE(TAG, exception.localizedMessage, exception)
            return
        }
        val fragments = this.archiveFragments
        if (fragments == null) {
            // If we don't have a list of fragments - we can simply restart from the current time position
            startPlayback(startFrom, archiveUrl)
        } else {
            // Else, first of all - we should check if it was the last fragment.
            val nearestFragment = findNearestFragment(startFrom, fragments)
            // Resumes at the later of the end position and the fragment start, which skips a gap
            // between fragments. With no usable fragment nothing starts, and the player stays in
            // its ended state.
            if (nearestFragment != null) {
                // We can only find the nearest fragment when we still have some ahead, else we've reached the end
                // Find the nearest fragment and if it has remaining duration - start playing it:
                startPlayback(max(startFrom, nearestFragment.time.time), archiveUrl)
            }
        }
    }

    /**
     * Works on a copy sorted by start time and returns the first fragment that either contains the
     * date with more than MIN_REMAINING_FRAGMENT_DURATION_MS left, or starts after it. Returns
     * null for an empty list or when none qualifies.
     */
    private fun findNearestFragment(
        date: Long,
        fragments: List<ArchiveFragmentModel>
    ): ArchiveFragmentModel? {
        val sortedFragments = fragments.sortedBy { it.time.time }
        sortedFragments.forEach { fragment ->
            val fromTime = fragment.time.time
            val toTime = fragment.time.time + fragment.duration
            val remainingTime = toTime - date

            // Take fragments starting at 0 (30000 ms long) and at 40000. Date 5000 leaves 25000
            // ms, so the first fragment is returned. Date 25000 leaves only 5000 ms, so the one at
            // 40000 is returned.
            if ((fromTime <= date && remainingTime > MIN_REMAINING_FRAGMENT_DURATION_MS) || (fromTime > date)) {
                return fragment
            }
        }
        return null
    }

    /**
     * Stores the base URL so a later end of playback or a failed seek can restart the archive.
     */
    override fun prepareAndStartPlayback(
        time: Long,
        archiveBaseUrl: String,
    ) {
        this.archiveBaseUrl = archiveBaseUrl
        startPlayback(time, archiveBaseUrl)
    }

    /**
     * Returns without acting when the player has no current time.
     */
    override fun movePositionBy(timeInMillis: Long) {
        // Current position in MILLIS
        val currentPos = playbackTimeFlow
            .value
            ?: return
        // Try moving in player first:
        if (!controller.movePositionBy(timeInMillis)) {
            val archiveUrl = archiveBaseUrl
            // A restart happens only when a base URL is known and the current time is above 1000
            // ms. Otherwise a refused seek is dropped silently.
            if (archiveUrl != null && currentPos > 1_000L) {
                // If failed - we should start playback from a new position:
                val newTimestamp = currentPos + timeInMillis
                startPlayback(newTimestamp, archiveUrl)
            }
        }
    }

    /**
     * Setting the connecting flag before handing over the URL makes the buffering that follows
     * show as Connecting.
     */
    private fun startPlayback(time: Long, baseUrl: String) {
        archiveStartTime = time
        exoPlayerIsConnecting = true
        // Pass it to the controller:
        val playlistUrl = getArchivePlaylistUrl(baseUrl, time)
        controller.setMediaUrl(playlistUrl)
    }

    /**
     * previewMode disables the audio track for this media.
     */
    override fun prepare(playlistUrl: String, previewMode: Boolean) {
        // A released player is built again first, or the controller would drop the URL.
        controller.initializePlayer()
        exoPlayerIsConnecting = true
        controller.setMediaUrl(playlistUrl, disableAudioTrack = previewMode)
    }

    override fun releasePlayer() {
        controller.releasePlayer()
    }

    override fun startRecordPlayback(url: String) {
        controller.setMediaUrl(url)
    }

    /**
     * Clearing the flag keeps a stale connecting status out of the next buffering state.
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
     * The speed flow is updated without waiting for any confirmation from the player.
     */
    override fun updatePlaybackSpeed(playbackSpeed: PlaybackSpeed) {
        controller.setPlaybackSpeed(playbackSpeed.speedRate)
        _playbackSpeedStateFlow.value = playbackSpeed
    }

    /**
     * Turns the sound on or off as asked; the audio state follows once the player reports the
     * change.
     */
    fun setSoundOn(on: Boolean) {
        controller.setAudio(on)
    }

    /**
     * On maps to false and Off to true. That value is both saved as the preference and passed to
     * setAudio, and the audio state flow changes only when the mute report comes back.
     */
    override fun switchAudioState() {
        val muted = when (playerAudioStateFlow.value) {
            PlayerAudioState.On -> false
            PlayerAudioState.Off -> true
            PlayerAudioState.Unavailable -> return
        }
        sharedPrefs.monitorPlayerAudioOn = muted
        controller.setAudio(muted)
    }

    /**
     * Connecting and Buffering count as active, so toggling during them pauses.
     */
    override fun switchPlayState() {
        when (playbackStateFlow.value) {
            PlaybackState.Stopped,
            PlaybackState.Paused -> play()
            PlaybackState.Connecting,
            PlaybackState.Buffering,
            PlaybackState.Playing -> pause()
        }
    }

    /**
     * Unlike switchAudioState, this writes the audio state directly. The stored preference decides
     * On or Off only when audio is allowed.
     */
    override fun onAudioAllowanceChanged(allowed: Boolean) {
        controller.setAudio(allowed && sharedPrefs.monitorPlayerAudioOn)
        _playerAudioStateFlow.value = when {
            !allowed -> PlayerAudioState.Unavailable
            sharedPrefs.monitorPlayerAudioOn -> PlayerAudioState.On
            else -> PlayerAudioState.Off
        }
    }

    /**
     * Collectors are cancelled first so no player updates are handled while the player is being
     * released.
     */
    override fun clear() {
        scope.coroutineContext.cancelChildren()
        controller.releasePlayer()
    }

    override fun setProgress(progress: Float) {
        controller.setProgress(progress)
    }

    /**
     * Exceptions are only recorded to Crashlytics and logged; the failed coroutine is not
     * restarted.
     */
    private fun onlyLoggingExceptionHandler(): CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                logE(TAG, exception.localizedMessage, exception)
            }
        }
}
