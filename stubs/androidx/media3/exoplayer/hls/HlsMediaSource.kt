// Stand-in for media3-exoplayer-hls HlsMediaSource/HlsManifest (not served). A plain stand-in, not
// an HLS player: it loads the playlist once (the first variant of a multivariant playlist), plays
// its segments one after another as progressive sources and reports the playlists as the
// manifest. Live playlists are not refreshed, there is no adaptive bitrate and no encryption.
package androidx.media3.exoplayer.hls

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.ParserException
import androidx.media3.common.Timeline
import androidx.media3.common.util.UriUtil
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistParserFactory
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
import androidx.media3.exoplayer.source.CompositeMediaSource
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2
import androidx.media3.exoplayer.source.ForwardingTimeline
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.upstream.ParsingLoadable
import java.io.IOException

class HlsManifest(
    @JvmField val multivariantPlaylist: HlsMultivariantPlaylist,
    @JvmField val mediaPlaylist: HlsMediaPlaylist,
)

class HlsMediaSource private constructor(
    private val mediaItem: MediaItem,
    private val dataSourceFactory: DataSource.Factory,
    private val playlistParserFactory: HlsPlaylistParserFactory,
    private val extractorFactory: HlsExtractorFactory,
    private val loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
) : CompositeMediaSource<Void?>(), Loader.Callback<ParsingLoadable<HlsPlaylist>> {

    private var loader: Loader? = null
    private var multivariantPlaylist: HlsMultivariantPlaylist? = null
    private var manifest: HlsManifest? = null
    private var segments: MediaSource? = null
    private var playlistError: IOException? = null

    override fun getMediaItem(): MediaItem = mediaItem

    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {
        super.prepareSourceInternal(mediaTransferListener)
        loader = Loader("HlsMediaSource")
        loadPlaylist(mediaItem.localConfiguration!!.uri, playlistParserFactory.createPlaylistParser())
    }

    private fun loadPlaylist(uri: Uri, parser: ParsingLoadable.Parser<HlsPlaylist>) {
        val loadable = ParsingLoadable(dataSourceFactory.createDataSource(), uri, C.DATA_TYPE_MANIFEST, parser)
        loader!!.startLoading(
            loadable, this, loadErrorHandlingPolicy.getMinimumLoadableRetryCount(C.DATA_TYPE_MANIFEST)
        )
    }

    override fun onLoadCompleted(
        loadable: ParsingLoadable<HlsPlaylist>, elapsedRealtimeMs: Long, loadDurationMs: Long
    ) {
        when (val playlist = loadable.result) {
            is HlsMultivariantPlaylist -> {
                multivariantPlaylist = playlist
                loadPlaylist(
                    playlist.variants[0].url,
                    playlistParserFactory.createPlaylistParser(playlist, null),
                )
            }
            is HlsMediaPlaylist -> playSegments(playlist)
        }
    }

    private fun playSegments(playlist: HlsMediaPlaylist) {
        if (playlist.segments.isEmpty()) {
            playlistError = ParserException.createForMalformedManifest("Media playlist has no segments", null)
            return
        }
        manifest = HlsManifest(multivariantPlaylist ?: HlsMultivariantPlaylist(playlist.baseUri, emptyList()), playlist)
        // Each segment is its own ProgressiveMediaSource whose extractor sniffs the data, and its
        // #EXTINF duration serves only as the concatenation's placeholder duration; media3 reads
        // all segments in one HlsMediaPeriod with a shared timestamp adjuster.
        val segmentFactory = ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory)
            .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        val builder = ConcatenatingMediaSource2.Builder().setMediaItem(mediaItem)
        for (segment in playlist.segments) {
            val uri = UriUtil.resolveToUri(playlist.baseUri, segment.url)
            builder.add(segmentFactory.createMediaSource(MediaItem.fromUri(uri)), Util.usToMs(segment.durationUs))
        }
        segments = builder.build().also { prepareChildSource(null, it) }
    }

    override fun onLoadCanceled(
        loadable: ParsingLoadable<HlsPlaylist>, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean
    ) = Unit

    override fun onLoadError(
        loadable: ParsingLoadable<HlsPlaylist>,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): Loader.LoadErrorAction {
        // Playlist loads reach no MediaSourceEventListener here; the LoadEventInfo is built only
        // to ask the retry policy, and C.TIME_UNSET ends loading as fatal, later thrown by
        // maybeThrowSourceInfoRefreshError. media3 reports playlist loads as load events.
        val loadEventInfo = LoadEventInfo(
            loadable.loadTaskId, loadable.dataSpec, loadable.uri, loadable.responseHeaders,
            elapsedRealtimeMs, loadDurationMs, loadable.bytesLoaded(),
        )
        val retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(
            LoadErrorHandlingPolicy.LoadErrorInfo(loadEventInfo, MediaLoadData(loadable.type), error, errorCount)
        )
        return if (retryDelayMs == C.TIME_UNSET) Loader.DONT_RETRY_FATAL else Loader.createRetryAction(false, retryDelayMs)
    }

    override fun onChildSourceInfoRefreshed(childSourceId: Void?, mediaSource: MediaSource, newTimeline: Timeline) {
        val manifest = manifest
        refreshSourceInfo(object : ForwardingTimeline(newTimeline) {
            override fun getWindow(windowIndex: Int, window: Window, defaultPositionProjectionUs: Long): Window {
                super.getWindow(windowIndex, window, defaultPositionProjectionUs)
                window.manifest = manifest
                return window
            }
        })
    }

    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod =
        segments!!.createPeriod(id, allocator, startPositionUs)

    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        segments!!.releasePeriod(mediaPeriod)
    }

    override fun maybeThrowSourceInfoRefreshError() {
        playlistError?.let { throw it }
        loader?.maybeThrowError()
        super.maybeThrowSourceInfoRefreshError()
    }

    override fun releaseSourceInternal() {
        super.releaseSourceInternal()
        loader?.release()
        loader = null
        multivariantPlaylist = null
        manifest = null
        segments = null
        playlistError = null
    }

    class Factory(private val dataSourceFactory: DataSource.Factory) : MediaSource.Factory {
        private var playlistParserFactory: HlsPlaylistParserFactory = DefaultHlsPlaylistParserFactory()
        private var extractorFactory: HlsExtractorFactory = HlsExtractorFactory.DEFAULT
        private var loadErrorHandlingPolicy: LoadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()

        fun setPlaylistParserFactory(playlistParserFactory: HlsPlaylistParserFactory): Factory = apply {
            this.playlistParserFactory = playlistParserFactory
        }

        fun setExtractorFactory(extractorFactory: HlsExtractorFactory?): Factory = apply {
            this.extractorFactory = extractorFactory ?: HlsExtractorFactory.DEFAULT
        }

        override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): Factory = apply {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy
        }

        // No DRM: the stand-in plays clear segments only.
        override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): Factory = this

        override fun getSupportedTypes(): IntArray = intArrayOf(C.CONTENT_TYPE_HLS)

        override fun createMediaSource(mediaItem: MediaItem): HlsMediaSource =
            HlsMediaSource(mediaItem, dataSourceFactory, playlistParserFactory, extractorFactory, loadErrorHandlingPolicy)
    }
}
