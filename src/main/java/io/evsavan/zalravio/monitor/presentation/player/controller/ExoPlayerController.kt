/*
 * Wraps one ExoPlayer instance for HLS and progressive playback and republishes its state as
 * StateFlows. initializePlayer must run before setMediaUrl or any control call, because each of
 * them does nothing while the player is null, and releasePlayer drops the player again.
 * setMediaUrl records the URL and the archive start time, picks an extractor, and builds an HLS or
 * progressive source based on the URL's path. The player listener feeds the flows: timeline
 * changes give the playlist's start time and duration, and while playing, a main-thread loop
 * publishes playing time and progress every 400 ms.
 */
package io.evsavan.zalravio.monitor.presentation.player.controller

import android.content.Context
import android.net.Uri
import android.util.Size
import android.widget.FrameLayout

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.qualifiers.ApplicationContext

import io.evsavan.zalravio.monitor.presentation.model.PlayerPlaybackState

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ExoPlayerController @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null
    private var mediaUrl: String? = null

    private var currentVolume = 0f

    private val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
    private val progressiveSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
    /**
     * This one factory instance is shared and reconfigured by getMediaSourceFactory on every load.
     */
    private val mediaSourceFactory = HlsMediaSource.Factory(dataSourceFactory)
        .setPlaylistParserFactory(EndTagHlsPlaylistParserFactory())

    private var extractorFactory: HlsExtractorFactory = HlsExtractorFactory.DEFAULT

    private val playbackStateListener = playbackStateListener()

    /**
     * All three values are in milliseconds, and -1 means unknown. The archive time comes from the
     * URL's start parameter, and the playlist start comes from digits in the first segment URL.
     */
    private var currentPlaylistDurationMs = 0L
    private var initialArchiveTime = -1L
    private var currentPlaylistStartTime = -1L

    private val _playbackStateFlow =
        MutableStateFlow<PlayerPlaybackState>(PlayerPlaybackState.IdleState)

    private val _isPlayingStateFlow = MutableStateFlow(false)
    private val _isMuteStateFlow = MutableStateFlow(false)

    private val _exoPlayerVideoSizeFlow = MutableStateFlow<Size?>(null)
    private val _exoPlayerSurfaceSizeFlow = MutableStateFlow<Size?>(null)
    private val _playingTimeFlow = MutableStateFlow<Long?>(null)
    private val _progressFlow = MutableStateFlow<Float?>(null)


    val playbackState = _playbackStateFlow.asStateFlow()
    val isPlayingState = _isPlayingStateFlow.asStateFlow()
    val isMuteState = _isMuteStateFlow.asStateFlow()
    val playerVideoSizeFlow = _exoPlayerVideoSizeFlow.asStateFlow()
    val playingTimeFlow = _playingTimeFlow.asStateFlow()
    val progressFlow = _progressFlow.asStateFlow()

    /**
     * The seek happens only if the target stays within the playlist duration; for example,
     * position 5000 plus 10000 against a duration of 12000 gives 15000, which is rejected and
     * returns false. For non-HLS sources the duration is 0, so only a target of exactly 0 passes.
     */
    fun movePositionBy(timeInMillis: Long): Boolean {
        player?.let {
            val newPositionMs = it.currentPosition + timeInMillis
            if (newPositionMs in 0..currentPlaylistDurationMs) {
                it.seekTo(newPositionMs)
                return true
            }
        }

        return false
    }

    fun isPaused(): Boolean {
        // Returns false when no player exists.
        return player?.playWhenReady?.not() == true
    }

    fun play() {
        player?.playWhenReady = true
    }

    fun pause() {
        player?.playWhenReady = false
    }

    fun stop() {
        player?.stop()
        player?.clearMediaItems()
    }

    fun setPlaybackSpeed(speedRate: Float) {
        player?.setPlaybackSpeed(speedRate)
    }

    fun setAudio(isAudioEnabled: Boolean) {
        val volume = if (isAudioEnabled) 1f else 0f
        player?.volume = volume
        currentVolume = volume
    }

    /**
     * The order matters: mediaUrl must be set before playMediaSource, because the mediaItem getter
     * reads it, and the extractor must be chosen before the factory is picked.
     */
    fun setMediaUrl(url: String, disableAudioTrack: Boolean = false) {
        player?.let { exoPlayer ->
            mediaUrl = url
            setArchiveInitialTime(url)
            setExtractorFactory(disableAudioTrack)
            playMediaSource(exoPlayer)
        }
    }

    private fun setArchiveInitialTime(url: String) {
        val uri = Uri.parse(url)
        initialArchiveTime = runCatching {
            // The parameter is read as seconds and converted to ms, so start=120 becomes 120000. A
            // missing or non-numeric value gives -1.
            val startTime = uri.getQueryParameter("start")?.toLongOrNull()?.times(1000L)
            startTime ?: -1L
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }.getOrDefault(-1L)
    }

    private fun setExtractorFactory(disableAudioTrack: Boolean) {
        extractorFactory = if (disableAudioTrack) {
            // The flag value 2 is used only when disableAudioTrack is true. handleError checks for
            // the DEFAULT instance by identity to tell the two cases apart.
            DefaultHlsExtractorFactory(2, false)
        } else {
            HlsExtractorFactory.DEFAULT
        }
    }

    private fun playMediaSource(exoPlayer: ExoPlayer) {
        val mediaSource = getMediaSourceFactory().createMediaSource(mediaItem)
        // Passing true resets the position, so each call starts the new source from its default
        // position.
        exoPlayer.setMediaSource(
            mediaSource,
            true
        )
        exoPlayer.prepare()
    }

    fun setPlayerView(layout: FrameLayout?) {
        // A layout that is not a PlayerView becomes null, which detaches the video output. The
        // field is kept after releasePlayer, so the next initializePlayer reattaches it.
        val newPlayerView = layout as? PlayerView
        player?.let { exoPlayer ->
            PlayerView.switchTargetView(exoPlayer, playerView, newPlayerView)
            playerView = newPlayerView
        }
    }

    fun initializePlayer() {
        // Calling this again while a player exists does nothing. The back buffer keeps 20 s behind
        // the playhead, counted from a keyframe.
        if (player == null) {
            player = ExoPlayer.Builder(context)
                .setLoadControl(
                    DefaultLoadControl.Builder()
                        .setBackBuffer(20_000, true)
                        .build()
                )
                .build().also { exoPlayer ->
                    playerView?.player = exoPlayer
                }
            player?.apply {
                addListener(playbackStateListener)
                playWhenReady = true
            }
        }
    }

    private fun getMediaSourceFactory(): MediaSource.Factory {
        // The choice is made per call from the current mediaUrl.
        return if (isHlsContent()) {
            mediaSourceFactory.setExtractorFactory(extractorFactory)
        } else {
            progressiveSourceFactory
        }
    }

    fun releasePlayer() {
        pause()
        player?.run {
            removeListener(playbackStateListener)
            release()
        }
        player = null
    }

    /**
     * A null URL becomes an empty URI, which isHlsContent then reports as not HLS.
     */
    private val mediaItem: MediaItem
        get() = MediaItem.fromUri(mediaUrl ?: "")

    fun isHlsContent(): Boolean {
        return mediaItem.localConfiguration?.uri.let { uri ->
            uri?.let { isUriContainsPlaylistExtension(uri) }
        }
            ?: false
    }

    private fun isUriContainsPlaylistExtension(uri: Uri): Boolean {
        // Only the path is checked, so a query string does not hide the extension; for example,
        // /live/index.m3u8?start=120 counts as HLS.
        return uri.path?.endsWith(".m3u8") == true
    }

    private fun playbackStateListener(): Player.Listener = object : Player.Listener {

        // progressListenerJob is cancelled along with the offset job.
        private var playbackOffsetListenerJob: Job? = null
        private var progressListenerJob: Job? = null

        override fun onPlaybackStateChanged(state: Int) {
            // ENDED carries the last published playing time, or -1 if none was published.
            _playbackStateFlow.value =
                getPlayerPlaybackState(state, playingTime = _playingTimeFlow.value ?: -1L)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updatePlaybackOffsetListenerState(isPlaying)
            _isPlayingStateFlow.value = isPlaying
        }

        private fun updatePlaybackOffsetListenerState(isPlaying: Boolean) {
            // Both jobs are cancelled first, so at most one polling loop runs, and only while
            // playing.
            playbackOffsetListenerJob?.cancel()
            progressListenerJob?.cancel()
            if (isPlaying) {
                playbackOffsetListenerJob = MainScope().launch {
                    while (true) {
                        // Playing time is the playlist's start time plus the player position. For
                        // example, 1000000000000 plus 5000 gives 1000000005000. It is published
                        // only once it reaches initialArchiveTime, and always when that time is
                        // -1.
                        if (currentPlaylistStartTime > 0) {
                            player?.let { exoPlayer ->
                                val currentOffset = exoPlayer.currentPosition
                                val currentTimeOnPlayingTime =
                                    currentPlaylistStartTime + currentOffset

                                if (currentTimeOnPlayingTime >= initialArchiveTime) {
                                    setPlayingTime(currentTimeOnPlayingTime)
                                }
                            }
                        }

                        // Clamping the duration to at least 1 avoids dividing by zero or by a
                        // negative unknown duration. In those cases the value published as
                        // progress is the raw position.
                        val duration = player?.duration?.coerceAtLeast(1L) ?: 1L
                        val position = player?.currentPosition ?: 0L
                        val progress = position.toFloat() / duration

                        _progressFlow.value = progress

                        delay(400L)
                    }
                }
            }
        }

        override fun onVolumeChanged(volume: Float) {
            _isMuteStateFlow.value = volume == 0f
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // Zero-sized reports are skipped, so the flow keeps the last real video size.
            if (videoSize.width > 0 && videoSize.height > 0) {
                _exoPlayerVideoSizeFlow.value = Size(videoSize.width, videoSize.height)
            }
        }

        override fun onSurfaceSizeChanged(width: Int, height: Int) {
            _exoPlayerSurfaceSizeFlow.value = Size(width, height)
        }

        override fun onPlayerError(error: PlaybackException) {
            handleError(error)
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            super.onTimelineChanged(timeline, reason)

            val newManifest = player?.currentManifest
            if (newManifest is HlsManifest) {
                val startTimeFromUri =
                    newManifest.mediaPlaylist.segments.firstOrNull()?.url?.let { url ->
                        getStartTimeFromUrl(url)
                    }
                // The duration is converted from microseconds to ms, for example 30000000 becomes
                // 30000. This value bounds movePositionBy.
                currentPlaylistStartTime = startTimeFromUri?.toLongOrNull() ?: -1L
                currentPlaylistDurationMs = newManifest.mediaPlaylist.durationUs / 1000L
            } else {
                // Non-HLS manifests clear the start time, set the duration to 0 and publish -1 as
                // the playing time.
                currentPlaylistStartTime = -1L
                currentPlaylistDurationMs = 0L
                setPlayingTime(-1L)
            }
        }
    }

    // Finds the first run of 13 digits (a timestamp in milliseconds) in the URL
    fun getStartTimeFromUrl(url: String): String? {
        var startIndex = -1
        var i = 0

        // The loop stops once 13 consecutive digits have been seen, and any non-digit restarts the
        // run. For example, "a12b1234567890123456" returns "1234567890123", a longer run yields
        // only its first 13 digits, and "ab12cd" returns null.
        while ((startIndex < 0 || i - startIndex < 13) && i < url.length) {
            if (url[i].isDigit()) {
                if (startIndex < 0) {
                    startIndex = i
                }
            } else {
                startIndex = -1
            }

            i++
        }

        return if (startIndex < 0 || (i - startIndex) < 13) {
            null
        } else {
            url.substring(startIndex, startIndex + 13)
        }
    }

    private fun handleError(error: PlaybackException) {
        // The retry reloads the same URL with the alternate extractor, starting from the
        // beginning. Afterwards the factory is no longer DEFAULT, so a second 3001 error is not
        // retried.
        if (error.errorCode == 3001 && extractorFactory === HlsExtractorFactory.DEFAULT) {
            mediaUrl?.let { url ->
                setMediaUrl(url, true)
            }
        }
    }

    private fun setPlayingTime(value: Long) {
        _playingTimeFlow.value = value
    }

    private fun getPlayerPlaybackState(exoPlayerState: Int, playingTime: Long) =
        when (exoPlayerState) {
            ExoPlayer.STATE_READY -> PlayerPlaybackState.ReadyState
            ExoPlayer.STATE_BUFFERING -> PlayerPlaybackState.BufferingState
            ExoPlayer.STATE_ENDED -> PlayerPlaybackState.EndedState(playingTime)
            ExoPlayer.STATE_IDLE -> PlayerPlaybackState.IdleState
            else -> PlayerPlaybackState.BufferingState
        }

    fun setProgress(progress: Float) {
        val duration = player?.duration ?: 0L
        // The seek target is the progress fraction of the duration; for example, 0.25 of 60000
        // seeks to 15000. A duration of zero or less skips the seek.
        if (duration > 0) {
            val position = (duration * progress).toLong()
            player?.seekTo(position)
        }
    }
}
