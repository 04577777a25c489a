// Stand-in for ExoPlayer 2.11 util.CodecSpecificDataUtil (not served): media3's AacUtil.
package com.google.android.exoplayer2.util;

import androidx.media3.extractor.AacUtil;

public final class CodecSpecificDataUtil {
    private CodecSpecificDataUtil() {}

    public static byte[] buildAacLcAudioSpecificConfig(int sampleRate, int channelCount) {
        return AacUtil.buildAacLcAudioSpecificConfig(sampleRate, channelCount);
    }
}
