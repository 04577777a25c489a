/*
 * Drives a LibVLC media player that plays a stream URL into a VLCVideoLayout, and publishes its
 * playback state, playing flag, mute flag and video size as StateFlows. setMediaUrl creates LibVLC
 * on first use and loads the media. setPlayerView attaches the layout once its surface is ready,
 * then starts a once-a-second checker that tracks the video size and reloads the media when
 * playback runs without a video track. play() is held in pendingPlay until a surface is ready.
 * Player events update the shared flags (playRequestInProgress, isVideoReady,
 * playbackStartedAtMillis), and each event is then mapped to a PlayerPlaybackState.
 */
package io.evsavan.zalravio.monitor.presentation.player.controller

import android.content.Context
import android.net.Uri
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.dimensions.getDefaultLandscapeVideoSize
import io.evsavan.zalravio.monitor.presentation.model.PlayerPlaybackState
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia
import org.videolan.libvlc.util.VLCVideoLayout

class VlcPlayerController @Inject constructor(
    @ApplicationContext private val context: Context
) : CoroutineScope {

    companion object {
        private const val TAG = "VlcPlayerController"
        /**
         * How long playback must have run since the first Playing event before a missing video
         * track counts as a problem.
         */
        private const val VIDEO_TRACK_REFRESH_GRACE_MS = 10_000L
        /**
         * Minimum gap measured from lastVideoTrackRefreshAtMillis; setMediaUrl sets that field
         * back to 0.
         */
        private const val VIDEO_TRACK_REFRESH_THROTTLE_MS = 30_000L
    }

    /**
     * SupervisorJob, so a failing child such as the config checker does not cancel the scope or
     * the other coroutines.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext =
        Dispatchers.Default + job + onlyLoggingExceptionHandler()

    private val playbackStateFlow =
        MutableStateFlow<PlayerPlaybackState>(PlayerPlaybackState.IdleState)

    private val isPlayingStateFlow = MutableStateFlow(false)
    private val isMuteStateFlow = MutableStateFlow(false)
    private val videoSizeFlow = MutableStateFlow(getDefaultLandscapeVideoSize())

    val playbackState: StateFlow<PlayerPlaybackState> = playbackStateFlow.asStateFlow()
    val isPlayingState: StateFlow<Boolean> = isPlayingStateFlow.asStateFlow()
    val isMuteState: StateFlow<Boolean> = isMuteStateFlow.asStateFlow()
    val playerVideoSizeFlow: StateFlow<Size> = videoSizeFlow.asStateFlow()

    private var mLibVLC: LibVLC? = null
    private var mMediaPlayer: MediaPlayer? = null

    /**
     * The last size pushed to videoSizeFlow, so the flow only emits when the track reports a
     * different size.
     */
    private var currentWidth: Int = 640
    private var currentHeight: Int = 360
    private var videoConfigCheckerJob: Job? = null
    private var currentMediaUrl: String? = null
    private var attachedVideoLayout: VLCVideoLayout? = null
    /**
     * Set when play() is called before a surface is ready; setPlayerView consumes it once a ready
     * layout is attached.
     */
    private var pendingPlay = false
    /**
     * Blocks repeated player.play() calls until a MediaChanged, Vout, Paused, Stopped, EndReached
     * or EncounteredError event clears it; Playing alone does not clear it.
     */
    private var playRequestInProgress = false
    private var isVideoReady = false
    /**
     * 0 means "not playing since the last reset"; set only by the first Playing event after a
     * reset.
     */
    private var playbackStartedAtMillis = 0L
    private var lastVideoTrackRefreshAtMillis = 0L

    /**
     * Builds LibVLC with fixed options, creates the player on it and routes every player event to
     * onEvent.
     */
    private fun initializePlayer() {
        val options = ArrayList<String>().apply {
            add("--rtsp-tcp")
            add("--no-ts-cc-check")
            add("-vvv")
        }
        mLibVLC = LibVLC(context, options).also { libVLC ->
            mMediaPlayer = MediaPlayer(libVLC)
            getMediaPlayer()?.setEventListener { event -> onEvent(event) }
        }
    }

    private fun onEvent(event: MediaPlayer.Event) {
        // Updated before the switch, so the Vout branch reads the current playing flag.
        isPlayingStateFlow.value = getMediaPlayer()?.isPlaying == true
        when (event.type) {
            MediaPlayer.Event.MediaChanged -> {
                isVideoReady = false
                playRequestInProgress = false
                playbackStartedAtMillis = 0L
            }
            MediaPlayer.Event.Vout -> {
                // Video counts as ready only if output appears while playing; after that only
                // MediaChanged or setMediaUrl resets it, so a later Paused still maps to
                // ReadyState.
                isVideoReady = isPlayingStateFlow.value
                playRequestInProgress = false
            }
            MediaPlayer.Event.EndReached,
            MediaPlayer.Event.EncounteredError -> {
                playRequestInProgress = false
                playbackStartedAtMillis = 0L
            }
            MediaPlayer.Event.Playing -> {
                if (playbackStartedAtMillis == 0L) {
                    playbackStartedAtMillis = System.currentTimeMillis()
                }
            }
            MediaPlayer.Event.Paused,
            MediaPlayer.Event.Stopped -> {
                playRequestInProgress = false
                playbackStartedAtMillis = 0L
            }
        }

        playbackStateFlow.value = getPlayerPlaybackState(event, isVideoReady)
    }

    /**
     * Runs every second from the config checker, possibly off the main thread.
     */
    private fun checkVideoConfig() {
        getMediaPlayer()?.let { player ->
            val videoTrack = player.currentVideoTrack
            val mediaUrl = currentMediaUrl
            // Re-applies the media when playback keeps running without a video track
            if (shouldRefreshVideoTrack(player, videoTrack, mediaUrl)) {
                lastVideoTrackRefreshAtMillis = System.currentTimeMillis()
                // setMediaUrl zeroes playbackStartedAtMillis, so another reload first waits for a
                // new Playing event plus the grace period.
                mediaUrl?.let(::setMediaUrl)
                play()
            }

            val width = videoTrack?.width
            if (width != null && width != 0) {
                // A track with width 1280 and height 0 is published as 1280x360.
                val height = videoTrack?.height?.takeIf { it != 0 } ?: 360
                if (currentWidth != width || currentHeight != height) {
                    videoSizeFlow.value = Size(width, height)
                    currentWidth = width
                    currentHeight = height
                }
            }
        }
    }

    private fun shouldRefreshVideoTrack(
        player: MediaPlayer,
        videoTrack: IMedia.VideoTrack?,
        mediaUrl: String?
    ): Boolean {
        // Only a missing track on a known URL, during real playback with no pending play request,
        // can trigger a reload.
        if (videoTrack != null || mediaUrl == null) return false
        if (!player.isPlaying) return false
        if (playRequestInProgress) return false

        return shouldRefreshMissingVideoTrack()
    }

    /**
     * Example: Playing at t=0 and now=12000 gives 12000 >= 10000 for the grace check; with the
     * last refresh at 0 the throttle check also passes.
     */
    private fun shouldRefreshMissingVideoTrack(): Boolean {
        val now = System.currentTimeMillis()
        return playbackStartedAtMillis > 0L &&
            now - playbackStartedAtMillis >= VIDEO_TRACK_REFRESH_GRACE_MS &&
            now - lastVideoTrackRefreshAtMillis >= VIDEO_TRACK_REFRESH_THROTTLE_MS
    }

    /**
     * A null or non-VLCVideoLayout view detaches the player's views and forgets the layout.
     */
    fun setPlayerView(view: FrameLayout?) {
        val videoLayout = view as? VLCVideoLayout

        if (videoLayout == null) {
            attachedVideoLayout = null
            getMediaPlayer()?.detachViews()
            return
        }

        // The layout is already attached. A stopped config checker is restarted, and a deferred
        // play is retried once the surface has reached a non-zero size.
        if (attachedVideoLayout === videoLayout) {
            if (videoConfigCheckerJob?.isActive != true && videoLayout.visibility == View.VISIBLE) {
                startVideoConfigChecker()
            }
            if (pendingPlay && isSurfaceReady(videoLayout)) {
                pendingPlay = false
                play()
            }
            return
        }

        if (!isSurfaceReady(videoLayout)) {
            // The surface is not usable yet, so retry after the next UI loop pass; if the view is
            // no longer visible by then, no retry happens.
            videoLayout.post {
                if (videoLayout.visibility == View.VISIBLE) {
                    setPlayerView(videoLayout)
                }
            }
            return
        }

        // Views from any previously attached layout are detached before the new one is attached.
        getMediaPlayer()?.detachViews()
        attachedVideoLayout = videoLayout
        if (videoLayout.visibility == View.VISIBLE) {
            getMediaPlayer()?.attachViews(videoLayout, null, false, true)
            getMediaPlayer()?.setVideoScale(MediaPlayer.ScaleType.SURFACE_BEST_FIT)
            getMediaPlayer()?.setUseOrientationFromBounds(true)

            startVideoConfigChecker()
            // Re-applies the stored mute state to the player.
            setAudio(isAudioEnabled = !isMuteStateFlow.value)

            if (pendingPlay) {
                pendingPlay = false
                play()
            }
        }
    }

    private fun startVideoConfigChecker() {
        // Cancels any running checker first, so at most one loop polls the player.
        videoConfigCheckerJob?.cancel()
        videoConfigCheckerJob = launch {
            while (true) {
                delay(1000L)
                checkVideoConfig()
            }
        }
    }

    /**
     * Resets the per-media flags and timestamps, then hands the new Media to the player. The local
     * Media reference is released right after setMedia, which is why the player itself keeps the
     * media.
     */
    fun setMediaUrl(url: String) {
        if (mLibVLC == null) {
            initializePlayer()
        }

        currentMediaUrl = url
        isVideoReady = false
        playbackStartedAtMillis = 0L
        lastVideoTrackRefreshAtMillis = 0L
        playRequestInProgress = false

        val uri = Uri.parse(url)
        val media = Media(mLibVLC, uri).apply {
            setHWDecoderEnabled(true, false)
            addOption(":network-caching=1700")
            addOption(":rtsp-caching=100")
            addOption(":clock-jitter=0")
            addOption(":clock-synchro=0")
        }

        getMediaPlayer()?.setMedia(media)
        media.release()
    }

    /**
     * Does nothing, not even a mute flag update, when no live player exists; the volume is either
     * 100 or 0.
     */
    fun setAudio(isAudioEnabled: Boolean) {
        if (getMediaPlayer() != null) {
            val targetVolume = if (isAudioEnabled) 100 else 0
            getMediaPlayer()?.setVolume(targetVolume)
            isMuteStateFlow.value = !isAudioEnabled
        }
    }

    /**
     * Also true when there is no player or it has been released.
     */
    fun isPaused(): Boolean {
        return getMediaPlayer()?.isPlaying != true
    }

    /**
     * Without a live player the call is dropped and not deferred. Without a ready surface it only
     * sets pendingPlay.
     */
    fun play() {
        val player = getMediaPlayer() ?: return
        val videoLayout = attachedVideoLayout
        if (videoLayout == null || !isSurfaceReady(videoLayout)) {
            pendingPlay = true
            return
        }

        if (!player.isPlaying && !playRequestInProgress) {
            playRequestInProgress = true
            player.play()
            pendingPlay = false
        }
    }

    /**
     * Clearing pendingPlay stops a later setPlayerView from starting playback on its own.
     */
    fun pause() {
        pendingPlay = false
        playRequestInProgress = false
        getMediaPlayer()?.pause()
    }

    fun stop() {
        // This runs on the calling thread, so the state is cleared before stop() returns and a
        // following play() is not undone.
        run {
            pendingPlay = false
            playRequestInProgress = false
            getMediaPlayer()?.stop()
            // Since the checker is cancelled here, setPlayerView with the same layout restarts it.
            videoConfigCheckerJob?.cancel()
            videoConfigCheckerJob = null
        }
    }

    /**
     * Runs asynchronously in this scope, so the teardown may finish after the call returns. The
     * views and event listener are removed before release, so no events reach onEvent during
     * teardown.
     */
    fun releasePlayer() {
        launch {
            videoConfigCheckerJob?.cancel()
            videoConfigCheckerJob = null
            attachedVideoLayout = null
            pendingPlay = false
            playRequestInProgress = false
            currentMediaUrl = null
            playbackStartedAtMillis = 0L
            lastVideoTrackRefreshAtMillis = 0L
            getMediaPlayer()?.detachViews()
            getMediaPlayer()?.setEventListener(null)
            mMediaPlayer?.release()
            mLibVLC?.release()
        }
    }

    /**
     * Sends the error to Crashlytics and to the log; used as the scope's coroutine exception
     * handler.
     */
    internal fun logException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        logE(TAG, throwable.localizedMessage, throwable)
    }

    /**
     * Returns null once the player is released, which turns every player-dependent call into a
     * no-op.
     */
    private fun getMediaPlayer(): MediaPlayer? = mMediaPlayer?.takeIf { !it.isReleased }

    /**
     * A surface needs the view attached to a window, visible and laid out with a non-zero width
     * and height.
     */
    private fun isSurfaceReady(videoLayout: VLCVideoLayout): Boolean {
        return videoLayout.isAttachedToWindow &&
            videoLayout.visibility == View.VISIBLE &&
            videoLayout.width > 0 &&
            videoLayout.height > 0
    }

    /**
     * Opening, Stopped and MediaChanged map to idle; EndReached and EncounteredError map to ended
     * with -1. Any other event, such as Playing, Vout or Paused, maps to ready only after video
     * output was seen while playing, and to buffering otherwise.
     */
    private fun getPlayerPlaybackState(
        event: MediaPlayer.Event,
        isVideoReady: Boolean
    ): PlayerPlaybackState {
        return when (event.type) {
            MediaPlayer.Event.MediaChanged,
            MediaPlayer.Event.Stopped,
            MediaPlayer.Event.Opening -> {
                PlayerPlaybackState.IdleState
            }

            MediaPlayer.Event.Buffering -> {
                PlayerPlaybackState.BufferingState
            }

            MediaPlayer.Event.EndReached,
            MediaPlayer.Event.EncounteredError -> {
                PlayerPlaybackState.EndedState(-1L)
            }

            MediaPlayer.Event.SeekableChanged,
            MediaPlayer.Event.PausableChanged -> {
                PlayerPlaybackState.ReadyState
            }

            else -> {
                if (isVideoReady) {
                    PlayerPlaybackState.ReadyState
                } else {
                    PlayerPlaybackState.BufferingState
                }
            }
        }
    }

    /**
     * Exceptions thrown in coroutines launched here are logged instead of crashing the process.
     */
    private fun onlyLoggingExceptionHandler(): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                logException(exception)
            }
        }
    }
}
