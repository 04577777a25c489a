/*
 * Plays a stream URL through LibVLC into a VLCVideoLayout and publishes the player's state through
 * StateFlows. setMediaUrl creates LibVLC and the MediaPlayer if they are missing and sets the
 * media. setPlayerView then attaches the view, starts a once-per-second poll of the video track
 * size, applies the mute state and starts playback. VLC events refresh the playing and
 * playback-state flows, and an error event calls errorListener. stop cancels the poll and sets
 * playing time to -1, while releasePlayer moves detaching and native release into a background
 * coroutine.
 */
package io.evsavan.zalravio.monitor.archive.presentation.view.player.vlc

import android.content.Context
import android.net.Uri
import android.util.Size
import android.widget.FrameLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.dimensions.defaultHorizontalSize
import io.evsavan.zalravio.monitor.archive.presentation.view.player.IPlayerController
import io.evsavan.zalravio.monitor.presentation.model.PlayerPlaybackState
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout
import kotlin.coroutines.CoroutineContext

class VlcPlayerController(
    private val context: Context,
    private val errorListener: () -> Unit = { }
) : IPlayerController, CoroutineScope {
    private var updateParametersJob: Job? = null
    private val job: CompletableJob = SupervisorJob()
    // The SupervisorJob keeps one failing child, such as the size poll or the release block, from
    // cancelling the others. Uncaught exceptions go only to Crashlytics and the log.
    override val coroutineContext: CoroutineContext = Dispatchers.Default + job + onlyLoggingExceptionHandler()

    private val _playbackState = MutableStateFlow<PlayerPlaybackState>(PlayerPlaybackState.IdleState)
    override val playbackState: StateFlow<PlayerPlaybackState> = _playbackState.asStateFlow()

    private val _isPlayingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isPlayingState: StateFlow<Boolean> = _isPlayingState.asStateFlow()

    private val _isMuteState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isMuteState: StateFlow<Boolean> = _isMuteState.asStateFlow()

    private val _videoSize: MutableStateFlow<Size> = MutableStateFlow(defaultHorizontalSize)
    override val playerVideoSizeFlow: StateFlow<Size> = _videoSize.asStateFlow()

    // Starts at -2 and is set to -1 by stop, so the two values tell "never stopped" from
    // "stopped". The current value is handed to PlayerPlaybackState.fromVlcPlayer on every event.
    private val _playingTime: MutableStateFlow<Long> = MutableStateFlow(-2L)
    override val playingTimeFlow: StateFlow<Long> = _playingTime.asStateFlow()

    // These hold the last size published to _videoSize and are compared against on each poll.
    private var currentWidth = 640
    private var currentHeight = 360


    private var mLibVLC: LibVLC? = null
    private var mMediaPlayer: MediaPlayer? = null

    // The player is only handed out while it has not been released yet
    private val mediaPlayer: MediaPlayer?
        get() = if (mMediaPlayer?.isReleased == false) mMediaPlayer else null

    // Set only on Vout events, to whether the player was playing at that moment, and kept until
    // the next Vout event.
    private var isVideoReady = false

    companion object {
        private const val TAG = "VlcPlayerController"
    }


    // The options make RTSP use TCP, route audio through Android AudioTrack, skip TS
    // continuity-counter checks and turn on verbose logging. releasePlayer clears mLibVLC, so the
    // next setMediaUrl runs this again.
    override fun initializePlayer() {
        val options = ArrayList<String>()
        options.add("--rtsp-tcp")
        options.add("--aout=audiotrack")
        options.add("--no-ts-cc-check")
        options.add("-vvv")
        mLibVLC = LibVLC(context, options)
        mMediaPlayer = MediaPlayer(mLibVLC!!)

        mediaPlayer?.setEventListener { event ->
            onEvent(event)
        }
    }

    // isPlaying is read again on every event, so the playing flow follows whatever event arrives
    // and not only play or pause events.
    private fun onEvent(event: MediaPlayer.Event) {
        _isPlayingState.value = mediaPlayer?.isPlaying == true
        if (event.type == MediaPlayer.Event.Vout) {
            isVideoReady = isPlayingState.value
        }
        _playbackState.value = PlayerPlaybackState.fromVlcPlayer(event, _playingTime.value, isVideoReady)
        if (event.type == MediaPlayer.Event.EncounteredError) {
            errorListener()
        }
    }



    // Example: a 1280x0 track gives a height of 360 and publishes Size(1280, 360). A null or zero
    // width publishes nothing.
    private fun setVideoSizeIfNeeded() {
        val playerMediaVideoTrack = mediaPlayer?.currentVideoTrack
        val newWidth = playerMediaVideoTrack?.width

        if (newWidth != null && newWidth != 0) {
            val newHeight = playerMediaVideoTrack?.height?.takeIf { it != 0 } ?: 360
            // A change in either width or height publishes a new size; the 640x360 starting
            // values are never emitted themselves.
            if (currentWidth != newWidth || currentHeight != newHeight) {
                _videoSize.value = Size(newWidth, newHeight)
                currentWidth = newWidth
                currentHeight = newHeight
            }
        }
    }

    // A null layout, or one that is not a VLCVideoLayout, only detaches the old views. attachViews
    // is called with no display manager, subtitles off and a TextureView.
    override fun setPlayerView(layout: FrameLayout?) {
        val view = layout as? VLCVideoLayout
        mediaPlayer?.detachViews()
        if (view != null) {
            mediaPlayer?.attachViews(view, null, false, true)
            mediaPlayer?.videoScale = MediaPlayer.ScaleType.SURFACE_BEST_FIT
            mediaPlayer?.setUseOrientationFromBounds(true)
            startUpdateParametersJobListener()
            setAudio(!_isMuteState.value)
            play()
        }
    }

    // The previous loop is cancelled first, so calling setPlayerView again never leaves two
    // pollers running. The loop runs on Dispatchers.Default until stop or releasePlayer cancels
    // it.
    private fun startUpdateParametersJobListener() {
        updateParametersJob?.cancel()
        updateParametersJob = launch {
            while (true) {
                delay(1000)
                setVideoSizeIfNeeded()
            }
        }
    }

    override fun setMediaUrl(url: String, disableAudioTrack:Boolean) {
        if (mLibVLC == null) {
            initializePlayer()
        }
        val uri = Uri.parse(url)
        // The !! relies on initializePlayer having set mLibVLC just above.
        val media = Media(mLibVLC!!, uri)
        media.setHWDecoderEnabled(true, false)
        // Values are in milliseconds.
        media.addOption(":network-caching=1700") // Network caching for streaming
        media.addOption(":rtsp-caching=100") // RTSP caching for streaming
        media.addOption(":clock-jitter=0") // Clock jitter setting
        media.addOption(":clock-synchro=0") // Clock synchronization
        mediaPlayer?.media = media
        // The player keeps its own reference to the media, so this only drops the local one.
        media.release()
    }

    override fun setPlaybackSpeed(speedRate: Float) {
        mediaPlayer?.setRate(speedRate)
    }

    override val currentPosition: Long?
        get() = mediaPlayer?.time

    // The check reads the raw field while the volume call goes through the guarded getter. After
    // release, the mute flag still changes but no volume is set.
    override fun setAudio(isAudioEnabled: Boolean) {
        if (mMediaPlayer != null) {
            // 100 and 0 are full volume and silence.
            val modifiedVolume = if (isAudioEnabled) 100 else 0
            mediaPlayer?.setVolume(modifiedVolume)
            _isMuteState.value = !isAudioEnabled
        }
    }

    // This is also true when there is no player or the player has been released.
    override fun isPaused(): Boolean {
        return mediaPlayer?.isPlaying != true
    }
    override fun play() {
        mediaPlayer?.play()
    }
    override fun pause() {
        mediaPlayer?.pause()
    }
    override fun stop() {
        // Stop runs on the calling thread, so the playing time is -1 when this call returns.
        mediaPlayer?.stop()
        updateParametersJob?.cancel()
        updateParametersJob = null
        setPlayingTime(-1)
    }

    private fun setPlayingTime(value: Long) {
        _playingTime.value = value
    }

    // activePlayer is null if the player was already released, so detaching and clearing the
    // listener are skipped, but player is still passed to release.
    override fun releasePlayer() {
        updateParametersJob?.cancel()
        updateParametersJob = null
        val activePlayer = mediaPlayer
        // The field is read directly here because the guarded getter would return null for a
        // player already released.
        val player = mMediaPlayer
        val libVlc = mLibVLC
        // Clearing this right away makes the next setMediaUrl build a fresh LibVLC while the old
        // one is still being released. mMediaPlayer keeps its old value, and the guarded getter
        // hides it once it is released.
        mLibVLC = null
        launch {
            activePlayer?.detachViews()
            activePlayer?.setEventListener(null)
            player?.release()
            libVlc?.release()
        }
    }

    private fun logException(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        logE(TAG, throwable.localizedMessage, throwable)
    }

    private fun onlyLoggingExceptionHandler(): CoroutineExceptionHandler {
        return CoroutineExceptionHandler { _, throwable ->
            logException(throwable)
        }
    }
}
