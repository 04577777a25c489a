/*
 * Receives each frame a fetcher reads back, on the thread that called fetch.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher

interface FrameFetcherListener {
    fun onFetched(frame: OpenGLFrame)
}
