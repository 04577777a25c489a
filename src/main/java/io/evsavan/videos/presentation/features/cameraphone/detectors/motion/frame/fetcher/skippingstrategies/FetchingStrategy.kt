/*
 * shouldFetch is called once per candidate frame, and an implementation may keep state between
 * calls.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.skippingstrategies

/**
 * Decides, frame by frame, whether the drawn frame is read back.
 */
interface FetchingStrategy {
    fun shouldFetch(): Boolean
}
