/*
 * Wraps another HLS playlist parser and passes through whatever it returns, except that media
 * playlists are returned as copies made by copyWithEndTag, which marks them as carrying an end
 * tag.
 */
package io.evsavan.zalravio.monitor.presentation.player.controller

import android.net.Uri

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.upstream.ParsingLoadable

import java.io.IOException
import java.io.InputStream

class EndTagHlsPlaylistParser(
    private val defaultParser: ParsingLoadable.Parser<HlsPlaylist>,
) : ParsingLoadable.Parser<HlsPlaylist> {

    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: InputStream): HlsPlaylist {
        val playlist = defaultParser.parse(uri, inputStream)
        if (playlist is HlsMediaPlaylist) {
            return playlist.copyWithEndTag()
        }
        return playlist
    }
}
