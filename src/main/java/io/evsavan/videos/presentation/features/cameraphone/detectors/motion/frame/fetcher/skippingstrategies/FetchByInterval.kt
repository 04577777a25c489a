/*
 * Counts calls modulo the interval and answers yes when the count wraps to zero.
 */
package io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.skippingstrategies

/**
 * Lets every [interval]-th frame through.
 */
class FetchByInterval(private val interval: Int) : FetchingStrategy {

    private var counter = 0

    /**
     * With interval 3, the calls give false, false, true, then repeat; interval 1 passes every
     * frame, and 0 throws ArithmeticException.
     */
    override fun shouldFetch(): Boolean {
        counter = (counter + 1) % interval
        return counter == 0
    }
}
