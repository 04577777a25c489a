/*
 * Sets the contract for pulling pixel data off the rendered surface: enable and disable switch it
 * on and off, a FetchingStrategy thins it, and fetch takes the surface size in pixels.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher

import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.skippingstrategies.FetchingStrategy

/**
 * Reads frames back from the GL surface that has just been drawn; called on the GL thread after
 * each drawn frame.
 */
interface FrameFetcher {
    fun enable()

    fun disable()

    fun setFetchingStrategy(strategy: FetchingStrategy)

    fun fetch(width: Int, height: Int)
}
