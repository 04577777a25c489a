// Stand-in for ExoPlayer 2.11 upstream.HttpDataSource (not served): the response code error, made from media3's.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface HttpDataSource {
    /**
     * Extends IOException directly and keeps only the code; 2.11's is an HttpDataSourceException
     * that also holds the headers.
     */
    final class InvalidResponseCodeException extends IOException {
        public final int responseCode;

        public InvalidResponseCodeException(int responseCode, Throwable cause) {
            super("Response code: " + responseCode, cause);
            this.responseCode = responseCode;
        }

        /** A media3 response code error as this type; other errors unchanged. */
        public static IOException fromMedia3(IOException e) {
            if (e instanceof androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException) {
                return new InvalidResponseCodeException(
                        ((androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException) e).responseCode, e);
            }
            return e;
        }
    }
}
