// Stand-in for ExoPlayer 2.11 C (not served): the constants the code uses, with media3's values.
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = androidx.media3.common.C.TIME_UNSET;
    public static final int RESULT_END_OF_INPUT = androidx.media3.common.C.RESULT_END_OF_INPUT;
    public static final int LENGTH_UNSET = androidx.media3.common.C.LENGTH_UNSET;
    public static final int TRACK_TYPE_AUDIO = androidx.media3.common.C.TRACK_TYPE_AUDIO;
    public static final int TRACK_TYPE_VIDEO = androidx.media3.common.C.TRACK_TYPE_VIDEO;

    private C() {}
}
