/*
 * Frame size from the native open. The extractor only requires this object to exist.
 */
package io.evsavan.videos.presentation.features.nagibmonitor;

public class NagibVideoStreamParams {

    public int frameWidth = 0;
    public int frameHeight = 0;
}
