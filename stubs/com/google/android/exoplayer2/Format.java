// Stand-in for ExoPlayer 2.11 Format (not served): the old sample format factories, building a media3 Format.
package com.google.android.exoplayer2;

import androidx.media3.common.DrmInitData;

import java.util.List;

public final class Format {
    public static final int NO_VALUE = androidx.media3.common.Format.NO_VALUE;

    /**
     * The stub exposes only this media3 format, not 2.11's public fields such as width or
     * sampleMimeType.
     */
    public final androidx.media3.common.Format format;

    private Format(androidx.media3.common.Format format) {
        this.format = format;
    }

    public static Format createVideoSampleFormat(String id, String sampleMimeType, String codecs,
            int bitrate, int maxInputSize, int width, int height, float frameRate,
            List<byte[]> initializationData, int rotationDegrees, float pixelWidthHeightRatio,
            DrmInitData drmInitData) {
        return new Format(new androidx.media3.common.Format.Builder().setId(id)
                .setSampleMimeType(sampleMimeType).setCodecs(codecs).setAverageBitrate(bitrate)
                .setPeakBitrate(bitrate).setMaxInputSize(maxInputSize).setWidth(width).setHeight(height)
                .setFrameRate(frameRate).setInitializationData(initializationData)
                .setRotationDegrees(rotationDegrees == NO_VALUE ? 0 : rotationDegrees)
                .setPixelWidthHeightRatio(pixelWidthHeightRatio == NO_VALUE ? 1 : pixelWidthHeightRatio)
                .setDrmInitData(drmInitData).build());
    }

    public static Format createAudioSampleFormat(String id, String sampleMimeType, String codecs,
            int bitrate, int maxInputSize, int channelCount, int sampleRate,
            List<byte[]> initializationData, DrmInitData drmInitData, int selectionFlags,
            String language) {
        return new Format(new androidx.media3.common.Format.Builder().setId(id)
                .setSampleMimeType(sampleMimeType).setCodecs(codecs).setAverageBitrate(bitrate)
                .setPeakBitrate(bitrate).setMaxInputSize(maxInputSize).setChannelCount(channelCount)
                .setSampleRate(sampleRate).setInitializationData(initializationData)
                .setDrmInitData(drmInitData).setSelectionFlags(selectionFlags).setLanguage(language)
                .build());
    }
}
