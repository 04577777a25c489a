/*
 * Supplies Media3's HLS loader with parsers that each wrap a new HlsPlaylistParser in
 * EndTagHlsPlaylistParser, so every media playlist it loads comes back marked with an end tag.
 */
package io.evsavan.zalravio.monitor.presentation.player.controller

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
import androidx.media3.exoplayer.upstream.ParsingLoadable

class EndTagHlsPlaylistParserFactory : HlsPlaylistParserFactory {

    override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> {
        return EndTagHlsPlaylistParser(HlsPlaylistParser())
    }

    /**
     * The multivariant playlist and previous media playlist are ignored, so each refresh is parsed
     * without that context.
     */
    override fun createPlaylistParser(
        multivariantPlaylist: HlsMultivariantPlaylist,
        previousMediaPlaylist: HlsMediaPlaylist?
    ): ParsingLoadable.Parser<HlsPlaylist> {
        return EndTagHlsPlaylistParser(HlsPlaylistParser())
    }
}
