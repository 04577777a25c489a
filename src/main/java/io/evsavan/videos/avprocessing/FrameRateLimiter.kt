/*
 * Decides per frame whether a target rate is exceeded by counting accepted frames since the first
 * call after a reset, and it returns true for every frame when the rate is 0.
 */
package io.evsavan.videos.avprocessing

class FrameRateLimiter {
    private var desiredFrameRate = 0
    private var frameCounter = 0L
    private var startMeasureTime = 0L

    fun checkFrameLimitExceeded(): Boolean {
        if (desiredFrameRate == 0) {
            return true
        }

        val currentTime = System.nanoTime() / 1000 / 1000
        if (startMeasureTime == 0L) {
            startMeasureTime = currentTime
        } else {
            // At 30 fps and 500 ms after the first frame the allowance is 15, so the 16th frame
            // returns true and is not counted.
            val allowedCountForTimeInterval =
                desiredFrameRate * (currentTime - startMeasureTime) / 1000
            if (frameCounter + 1 > allowedCountForTimeInterval) {
                return true
            }
        }
        frameCounter++

        return false
    }

    fun setFrameRate(frameRate: Int) {
        this.desiredFrameRate = frameRate
        reset()
    }

    fun reset() {
        frameCounter = 0
        startMeasureTime = 0
    }
}
