// Stand-in for media3-exoplayer-hls playlist classes (not served): HlsPlaylist, HlsMediaPlaylist, HlsMultivariantPlaylist with the fields the stand-in HlsMediaSource and the callers read.
package androidx.media3.exoplayer.hls.playlist

import android.net.Uri

abstract class HlsPlaylist(@JvmField val baseUri: String)

class HlsMultivariantPlaylist(baseUri: String, @JvmField val variants: List<Variant>) : HlsPlaylist(baseUri) {
    /** [url] is resolved against the playlist's address. */
    class Variant(@JvmField val url: Uri)
}

class HlsMediaPlaylist(
    baseUri: String,
    @JvmField val segments: List<Segment>,
    @JvmField val hasEndTag: Boolean,
) : HlsPlaylist(baseUri) {

    @JvmField
    val durationUs: Long = segments.sumOf { it.durationUs }

    fun copyWithEndTag(): HlsMediaPlaylist = if (hasEndTag) this else HlsMediaPlaylist(baseUri, segments, true)

    /** [url] as written in the playlist (may be relative to [baseUri]). */
    class Segment(@JvmField val url: String, @JvmField val durationUs: Long)
}
