// Stand-in for ExoPlayer 2.11 util.ParsableByteArray (not served; media3's is final): wraps media3's.
package com.google.android.exoplayer2.util;

public final class ParsableByteArray {
    public final androidx.media3.common.util.ParsableByteArray array;

    public ParsableByteArray(byte[] data) {
        array = new androidx.media3.common.util.ParsableByteArray(data);
    }

    public void setPosition(int position) {
        array.setPosition(position);
    }
}
