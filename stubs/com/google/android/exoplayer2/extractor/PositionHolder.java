// Stand-in for ExoPlayer 2.11 extractor API (not served).
package com.google.android.exoplayer2.extractor;

public final class PositionHolder {
    public long position;
}
