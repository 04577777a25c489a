/*
 * Changes how ExoPlayer reacts to failed media loads. A missing file stops retries at once, and an
 * HTTP 500 keeps the failing track excluded for a fixed time. Every other error goes to the
 * default policy.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.errors;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ZalravioErrorHandlingPolicy extends DefaultLoadErrorHandlingPolicy {
    @Override
    public long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        // Returning C.TIME_UNSET tells ExoPlayer not to retry, so a FileNotFoundException becomes
        // a playback error right away.
        if (exception instanceof FileNotFoundException) {
            return C.TIME_UNSET;
        }

        return super.getRetryDelayMsFor(dataType, loadDurationMs, exception, errorCount);
    }

    @Override
    public long getBlacklistDurationMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
            HttpDataSource.InvalidResponseCodeException invalidResponseCodeException = (HttpDataSource.InvalidResponseCodeException)exception;

            // Only status 500 gets the fixed 60000 ms (one minute) exclusion. Other response codes
            // keep the default duration.
            if (invalidResponseCodeException.responseCode == 500)
                return 60000;
        }

        return super.getBlacklistDurationMsFor(dataType, loadDurationMs, exception, errorCount);
    }
}
