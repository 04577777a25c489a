// Stand-in for ExoPlayer 2.11 util.NalUnitUtil (not served): SPS parsing by media3's NalUnitUtil.
package com.google.android.exoplayer2.util;

public final class NalUnitUtil {
    private NalUnitUtil() {}

    public static SpsData parseSpsNalUnit(byte[] nalData, int nalOffset, int nalLimit) {
        return new SpsData(androidx.media3.container.NalUnitUtil.parseSpsNalUnit(nalData, nalOffset, nalLimit));
    }

    /**
     * 2.11's SpsData also holds the profile, the level and other SPS fields, but this stub keeps
     * only these three.
     */
    public static final class SpsData {
        public final int width;
        public final int height;
        public final float pixelWidthAspectRatio;

        SpsData(androidx.media3.container.NalUnitUtil.SpsData data) {
            width = data.width;
            height = data.height;
            pixelWidthAspectRatio = data.pixelWidthHeightRatio;
        }
    }
}
