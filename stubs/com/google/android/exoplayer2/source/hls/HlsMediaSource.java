// Stand-in for ExoPlayer 2.11 HlsMediaSource (not served): the stand-in media3 HlsMediaSource (stubs/androidx/media3/exoplayer/hls).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.WrappingMediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import com.google.android.exoplayer2.source.MediaSource;

public final class HlsMediaSource extends WrappingMediaSource implements MediaSource {
    private HlsMediaSource(androidx.media3.exoplayer.source.MediaSource mediaSource) {
        super(mediaSource);
    }

    public static final class Factory {
        private final androidx.media3.exoplayer.hls.HlsMediaSource.Factory factory;

        public Factory(DataSource.Factory dataSourceFactory) {
            factory = new androidx.media3.exoplayer.hls.HlsMediaSource.Factory(dataSourceFactory);
        }

        /** The stand-in reads whole segments, so there is no chunkless preparation to allow. */
        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            // Dropped; 2.11 keeps it and, when true, prepares from the master playlist alone if
            // that lists enough stream details.
            return this;
        }

        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            factory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(factory.createMediaSource(MediaItem.fromUri(uri)));
        }
    }
}
