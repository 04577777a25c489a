// Stand-in for ExoPlayer 2.11 util.MimeTypes (not served).
package com.google.android.exoplayer2.util;

public final class MimeTypes {
    public static final String VIDEO_H264 = androidx.media3.common.MimeTypes.VIDEO_H264;
    public static final String AUDIO_AAC = androidx.media3.common.MimeTypes.AUDIO_AAC;

    private MimeTypes() {}
}
