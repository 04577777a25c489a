/*
 * Wraps one ExoPlayer that plays HLS streams from a URL and republishes its state as StateFlows.
 * initializePlayer must run before setMediaUrl or setPlayerView, because both do nothing while the
 * player is null; releasePlayer drops the player again. A single listener object feeds the flows:
 * it maps playback and volume events, reads the playlist start from the first segment URL of each
 * HLS manifest, and while playing polls the position every 400 ms to publish a playing time. A
 * malformed-container error reloads the same URL with AAC streams ignored, unless that extractor
 * is already in use.
 */
package io.evsavan.zalravio.monitor.archive.presentation.view.player

import android.content.Context
import android.net.Uri
import android.util.Size
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory
import androidx.media3.ui.PlayerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.monitor.archive.presentation.view.player.ext.getCurrentPositionInSec
import io.evsavan.zalravio.monitor.presentation.model.PlayerPlaybackState
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ExoPlayerController(
    private val errorListener: ErrorListener,
    private val context: Context,
) : IPlayerController {
    /**
     * Playlist length in ms, read from the manifest on each timeline change; it bounds
     * movePositionBy and is 0 when no HLS manifest is loaded.
     */
    private var currentPlaylistDurationMs: Long = 0L
    private var currentVolume: Float = 0f
    private var mediaUrl: String? = null
    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null
    private val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
    private val mediaSourceFactory = HlsMediaSource.Factory(dataSourceFactory)
    /**
     * Replaced by setExtractorFactory before each media source is built; handleError compares this
     * field by identity against DEFAULT.
     */
    private var extractorFactory: HlsExtractorFactory = HlsExtractorFactory.DEFAULT
    private val playbackStateListener = playbackStateListener()
    /**
     * The URL's start query parameter times 1000, or -1 when it is absent or not numeric; the
     * polling loop publishes only timestamps at or above it.
     */
    private var initialArchiveTime: Long = -1L
    /**
     * Number parsed from the first segment URL of the current HLS playlist, or -1; the polling
     * loop updates the playing time only while this is above 0.
     */
    private var currentPlaylistStartTime: Long = -1L

    private val playbackStateFlow: MutableStateFlow<PlayerPlaybackState> =
        MutableStateFlow(PlayerPlaybackState.IdleState)
    override val playbackState: StateFlow<PlayerPlaybackState>
        get() = playbackStateFlow.asStateFlow()

    private val isPlayingStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isPlayingState: StateFlow<Boolean>
        get() = isPlayingStateFlow.asStateFlow()

    private val isMuteStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isMuteState: StateFlow<Boolean>
        get() = isMuteStateFlow.asStateFlow()

    private val exoPlayerVideoSizeFlow: MutableStateFlow<Size?> = MutableStateFlow(null)
    override val playerVideoSizeFlow: StateFlow<Size?>
        get() = exoPlayerVideoSizeFlow.asStateFlow()

    private val exoPlayerSurfaceSizeFlow: MutableStateFlow<Size?> = MutableStateFlow(null)
    /**
     * Starts at -2, which differs from the -1 written when the timeline has no HLS manifest.
     */
    private val exoPlayerPlayingTimeFlow: MutableStateFlow<Long> = MutableStateFlow(-2)
    override val playingTimeFlow: StateFlow<Long>
        get() = exoPlayerPlayingTimeFlow.asStateFlow()

    override fun movePositionBy(timeInMillis: Long): Boolean {
        player?.let {
            val newPosition = it.currentPosition + timeInMillis
            // Example: at position 5000 in a 60000 ms playlist, a move of -6000 gives -1000, which
            // is outside 0..60000, so no seek happens and false is returned.
            val isNotEnd = newPosition in 0..currentPlaylistDurationMs
            return if (isNotEnd) {
                it.seekTo(newPosition)
                true
            } else {
                false
            }
        }
        // Also reached when no player exists.
        return false

    }

    override val currentPosition: Long? get() = player?.getCurrentPositionInSec()

    override fun play() {
        player?.playWhenReady = true
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    /**
     * With no player the comparison is null == false, so this returns false.
     */
    override fun isPaused(): Boolean = player?.playWhenReady == false

    override fun stop() {
        player?.stop()
        // Clearing the items means setMediaUrl must be called again before play can have any
        // effect.
        player?.clearMediaItems()
    }

    override fun setPlaybackSpeed(speedRate: Float) {
        player?.setPlaybackSpeed(speedRate)
    }

    override fun setAudio(isAudioEnabled: Boolean) {
        val volume: Float = if (isAudioEnabled) 1f else 0f
        player?.volume = volume
        currentVolume = volume
    }

    override fun setMediaUrl(url: String, disableAudioTrack: Boolean) {
        // Without a player even the URL is not stored, so call initializePlayer first.
        player?.let {
            mediaUrl = url
            setArchiveInitialTime(url)
            setExtractorFactory(disableAudioTrack)
            playMediaSource(it)
        }
    }

    private fun setArchiveInitialTime(url: String) {
        val uri = Uri.parse(url)
        initialArchiveTime = runCatching {
            // Example: ?start=42 gives 42000, while a missing or non-numeric start gives -1.
            uri.getQueryParameter("start")?.toLongOrNull()?.let { it * 1000 } ?: -1L
        }.getOrElse {
            FirebaseCrashlytics.getInstance().recordException(it)
            -1L
        }
    }

    private fun setExtractorFactory(disableAudioTrack: Boolean) {
        extractorFactory =
            if (disableAudioTrack) {
                // Drops AAC streams from transport-stream segments, so the video can play without
                // that audio.
                DefaultHlsExtractorFactory(DefaultTsPayloadReaderFactory.FLAG_IGNORE_AAC_STREAM, false)
            } else {
                HlsExtractorFactory.DEFAULT
            }
    }

    private fun playMediaSource(player: ExoPlayer) {
        val mediaSource = getMediaSourceFactory().createMediaSource(mediaItem)
        // The true argument resets playback to the start of the new source.
        player.setMediaSource(mediaSource, true)
        player.prepare()
    }

    override fun setPlayerView(layout: FrameLayout?) {
        val newView = layout as? PlayerView
        player?.let {
            // Moves rendering from the old view to the new one; a layout that is not a PlayerView
            // becomes null, which detaches the output.
            PlayerView.switchTargetView(it, playerView, newView)
            playerView = newView
        }
    }

    @OptIn(UnstableApi::class)
    override fun initializePlayer() {
        // A second call keeps the existing player and its listener.
        player?.let { return }
        val loadControl =
            DefaultLoadControl.Builder().setBackBuffer(20 * 1000, true).build()
        player = ExoPlayer
            .Builder(context)
            .setLoadControl(loadControl)
            .build()
            .also {
                playerView?.setPlayer(it)
                it.addListener(playbackStateListener)
                it.playWhenReady = true
            }
    }

    @OptIn(UnstableApi::class)
    private fun getMediaSourceFactory(): MediaSource.Factory =
        mediaSourceFactory.setExtractorFactory(extractorFactory)

    override fun releasePlayer() {
        pause()
        player?.let {
            // The listener is removed before release, so the flows receive no events from the
            // released player.
            it.removeListener(playbackStateListener)
            it.release()
        }
        player = null
    }

    private val mediaItem: MediaItem
        get() = MediaItem.fromUri(mediaUrl ?: "")

    @OptIn(UnstableApi::class)
    private fun playbackStateListener() =
        object : Player.Listener {
            // Only one polling job is kept; each isPlaying change cancels the previous job first.
            private var playbackOffsetListenerJob: Job? = null
            override fun onPlaybackStateChanged(playbackState: Int) {
                // The last published playing time is passed along with the raw state code.
                playbackStateFlow.value =
                    PlayerPlaybackState.fromExoPlayer(playbackState, exoPlayerPlayingTimeFlow.value)
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                updatePlaybackOffsetListenerState(isPlaying)
                isPlayingStateFlow.value = isPlaying
            }

            private fun updatePlaybackOffsetListenerState(isPlaying: Boolean) {
                playbackOffsetListenerJob?.cancel()
                if (isPlaying) {
                    // Runs on the main thread every 400 ms until the next isPlaying change cancels
                    // it.
                    playbackOffsetListenerJob = MainScope().launch {
                        while (true) {
                            if (currentPlaylistStartTime > 0) {
                                player?.currentPosition?.let { currentPosition ->
                                    val timeStamp = currentPlaylistStartTime + currentPosition
                                    if (timeStamp >= initialArchiveTime) {
                                        setPlayingTime(timeStamp)
                                    }
                                }
                            }
                            delay(400)
                        }
                    }
                }
            }

            override fun onVolumeChanged(volume: Float) {
                isMuteStateFlow.value = volume == 0f
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                // Zero-sized reports are skipped, so the flow keeps the last real size.
                if (videoSize.width > 0 && videoSize.height > 0) {
                    exoPlayerVideoSizeFlow.value =
                        Size(videoSize.width, videoSize.height)
                }
            }

            override fun onSurfaceSizeChanged(width: Int, height: Int) {
                exoPlayerSurfaceSizeFlow.value = Size(width, height)
            }

            override fun onPlayerError(error: PlaybackException) {
                // The outside listener hears every error before the local retry runs.
                errorListener.onError(error)
                handleError(error)
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                super.onTimelineChanged(timeline, reason)
                if (player?.currentManifest is HlsManifest) {
                    val manifest = player?.currentManifest as HlsManifest
                    val url = manifest.mediaPlaylist.segments.firstOrNull()?.url
                    // With no segments, or no 13-digit run in the URL, this becomes -1, which
                    // stops timestamp publishing.
                    val currentPlaylistStartTimeSec = url?.let { getStartTimeFromUrl(it) }?.toLongOrNull() ?: -1L
                    currentPlaylistStartTime = currentPlaylistStartTimeSec
                    // Converts the playlist duration from microseconds to milliseconds.
                    currentPlaylistDurationMs = manifest.mediaPlaylist.durationUs / 1000
                } else {
                    currentPlaylistStartTime = -1
                    currentPlaylistDurationMs = 0
                    // With no HLS manifest the bounds are cleared and -1 is published as the
                    // playing time.
                    setPlayingTime(-1)
                }
            }
        }

    /**
     * Returns the first run of 13 consecutive digits found in [url], or `null` if there is none.
     */
    fun getStartTimeFromUrl(url: String): String? {
        var startTimeBeginIndex = -1
        var i = 0

        // A non-digit resets the run start, and the loop ends once a run reaches 13 digits or the
        // string ends, so for "a12b" followed by 13 digits the "12" run is discarded.
        while ((startTimeBeginIndex < 0 || i - startTimeBeginIndex < 13) && i < url.length) {
            if (url[i].isDigit()) {
                if (startTimeBeginIndex < 0) startTimeBeginIndex = i
            } else {
                startTimeBeginIndex = -1
            }
            i++
        }

        // A longer run is cut to its first 13 digits because the loop stops at 13.
        return if (startTimeBeginIndex >= 0 && i - startTimeBeginIndex >= 13)
            url.substring(startTimeBeginIndex, startTimeBeginIndex + 13)
        else null
    }

    private fun handleError(error: PlaybackException) {
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
            -> {
                // The identity check means the AAC-ignoring reload is not repeated while that
                // extractor is already active.
                mediaUrl?.takeIf { extractorFactory === HlsExtractorFactory.DEFAULT }?.let {
                    setMediaUrl(it, disableAudioTrack = true)
                }
            }
        }
    }

    /**
     * The only place where the playing-time flow is written.
     */
    private fun setPlayingTime(value: Long) {
        exoPlayerPlayingTimeFlow.value = value
    }

    /**
     * Declared as a fun interface, so a lambda can be passed as the listener.
     */
    fun interface ErrorListener {
        fun onError(error: PlaybackException)
    }
}
