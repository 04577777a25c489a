/*
 * The native open fills these values, which then build the AAC track format.
 */
package io.evsavan.videos.presentation.features.nagibmonitor;

public class NagibAudioStreamParams {

    public int sampleRate = 0;
    public int channelsCount = 0;
}
