// Stand-in for ExoPlayer 2.11 ExoPlaybackException (not served): wraps the media3 error; the source exception comes back under the ExoPlayer 2 names the code checks.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = androidx.media3.exoplayer.ExoPlaybackException.TYPE_SOURCE;
    public static final int TYPE_RENDERER = androidx.media3.exoplayer.ExoPlaybackException.TYPE_RENDERER;
    public static final int TYPE_UNEXPECTED = androidx.media3.exoplayer.ExoPlaybackException.TYPE_UNEXPECTED;

    public final int type;

    ExoPlaybackException(androidx.media3.common.PlaybackException error) {
        super(error.getMessage(), error);
        type = error instanceof androidx.media3.exoplayer.ExoPlaybackException
                ? ((androidx.media3.exoplayer.ExoPlaybackException) error).type : TYPE_UNEXPECTED;
    }

    /** Only for {@link #TYPE_SOURCE}. */
    public IOException getSourceException() {
        IOException e = ((androidx.media3.exoplayer.ExoPlaybackException) getCause()).getSourceException();
        if (e instanceof androidx.media3.exoplayer.source.BehindLiveWindowException) {
            return new BehindLiveWindowException();
        }
        // Other source errors come back as media3 classes, where 2.11 gives its own types, such as
        // its ParserException.
        return HttpDataSource.InvalidResponseCodeException.fromMedia3(e);
    }
}
