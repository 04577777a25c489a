// Stand-in for media3-exoplayer-hls HlsPlaylistParser(Factory) (not served): reads #EXT-X-STREAM-INF variants, #EXTINF segments and #EXT-X-ENDLIST; other tags are skipped.
package androidx.media3.exoplayer.hls.playlist

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.ParserException
import androidx.media3.common.util.UriUtil
import androidx.media3.exoplayer.upstream.ParsingLoadable
import java.io.InputStream

interface HlsPlaylistParserFactory {
    fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist>

    fun createPlaylistParser(
        multivariantPlaylist: HlsMultivariantPlaylist,
        previousMediaPlaylist: HlsMediaPlaylist?,
    ): ParsingLoadable.Parser<HlsPlaylist>
}

class DefaultHlsPlaylistParserFactory : HlsPlaylistParserFactory {
    override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> = HlsPlaylistParser()

    override fun createPlaylistParser(
        multivariantPlaylist: HlsMultivariantPlaylist,
        previousMediaPlaylist: HlsMediaPlaylist?,
    ): ParsingLoadable.Parser<HlsPlaylist> = HlsPlaylistParser()
}

class HlsPlaylistParser : ParsingLoadable.Parser<HlsPlaylist> {

    override fun parse(uri: Uri, inputStream: InputStream): HlsPlaylist {
        val lines = inputStream.bufferedReader().readLines().map { it.trim() }.filter { it.isNotEmpty() }
        // A missing header gives a malformed-manifest ParserException here, where media3 throws
        // UnrecognizedInputFormatException.
        if (lines.firstOrNull() != "#EXTM3U") {
            throw ParserException.createForMalformedManifest("Input does not start with the #EXTM3U header.", null)
        }
        val baseUri = uri.toString()
        val variants = mutableListOf<HlsMultivariantPlaylist.Variant>()
        val segments = mutableListOf<HlsMediaPlaylist.Segment>()
        var hasEndTag = false
        var variantFollows = false
        var segmentDurationUs = 0L
        for (line in lines.drop(1)) {
            when {
                // Tag attributes such as BANDWIDTH and CODECS are ignored; media3 reads them and
                // rejects a variant without BANDWIDTH.
                line.startsWith("#EXT-X-STREAM-INF") -> variantFollows = true
                line.startsWith("#EXTINF:") -> {
                    val seconds = line.substring(8).substringBefore(',').trim().toDoubleOrNull()
                        ?: throw ParserException.createForMalformedManifest("Bad #EXTINF: $line", null)
                    segmentDurationUs = (seconds * C.MICROS_PER_SECOND).toLong()
                }
                line == "#EXT-X-ENDLIST" -> hasEndTag = true
                line.startsWith("#") -> Unit
                variantFollows -> {
                    variants += HlsMultivariantPlaylist.Variant(UriUtil.resolveToUri(baseUri, line))
                    variantFollows = false
                }
                else -> {
                    segments += HlsMediaPlaylist.Segment(line, segmentDurationUs)
                    segmentDurationUs = 0L
                }
            }
        }
        return if (variants.isNotEmpty()) {
            HlsMultivariantPlaylist(baseUri, variants)
        } else {
            HlsMediaPlaylist(baseUri, segments, hasEndTag)
        }
    }
}
