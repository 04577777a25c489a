// Stand-in for ExoPlayer 2.11 upstream.DataSpec (not served).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/**
 * Holds only uri, none of 2.11's position or length.
 */
public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
