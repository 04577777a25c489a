// Stand-in for ExoPlayer 2.11 HlsPlaylistTracker (not served): only the exception type; the stand-in HLS source never refreshes playlists, so nothing throws it.
package com.google.android.exoplayer2.source.hls.playlist;

import java.io.IOException;

public interface HlsPlaylistTracker {
    final class PlaylistStuckException extends IOException {}
}
