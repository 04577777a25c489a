// Stand-in for ExoPlayer 2.11 upstream.DefaultLoadErrorHandlingPolicy (not served): the 2.11 rules, answering media3's policy calls.
package com.google.android.exoplayer2.upstream;

import androidx.annotation.Nullable;
import androidx.media3.common.ParserException;
import androidx.media3.exoplayer.upstream.Loader;

import com.google.android.exoplayer2.C;

import java.io.FileNotFoundException;
import java.io.IOException;

public class DefaultLoadErrorHandlingPolicy
        extends androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy {
    public static final long DEFAULT_TRACK_BLACKLIST_MS = 60_000;

    /** Not retried: parser errors, missing files and unexpected loader errors; else 1 s more per error, at most 5 s. */
    public long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        return exception instanceof ParserException
                || exception instanceof FileNotFoundException
                || exception instanceof Loader.UnexpectedLoaderException
                ? C.TIME_UNSET : Math.min((errorCount - 1) * 1000, 5000);
    }

    /** HTTP 404 and 410 exclude the track for a minute. */
    public long getBlacklistDurationMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
            int responseCode = ((HttpDataSource.InvalidResponseCodeException) exception).responseCode;
            return responseCode == 404 || responseCode == 410 ? DEFAULT_TRACK_BLACKLIST_MS : C.TIME_UNSET;
        }
        return C.TIME_UNSET;
    }

    @Override
    public long getRetryDelayMsFor(LoadErrorInfo info) {
        return getRetryDelayMsFor(info.mediaLoadData.dataType, info.loadEventInfo.loadDurationMs,
                HttpDataSource.InvalidResponseCodeException.fromMedia3(info.exception), info.errorCount);
    }

    /**
     * Unlike media3's own policy, which can also exclude a location, this only ever returns a
     * track exclusion, and only when the 2.11 rule gives a duration.
     */
    @Nullable
    @Override
    public FallbackSelection getFallbackSelectionFor(FallbackOptions fallbackOptions, LoadErrorInfo info) {
        long durationMs = getBlacklistDurationMsFor(info.mediaLoadData.dataType,
                info.loadEventInfo.loadDurationMs,
                HttpDataSource.InvalidResponseCodeException.fromMedia3(info.exception), info.errorCount);
        return durationMs != C.TIME_UNSET && fallbackOptions.isFallbackAvailable(FALLBACK_TYPE_TRACK)
                ? new FallbackSelection(FALLBACK_TYPE_TRACK, durationMs) : null;
    }
}
