/*
 * Picks the smallest supported 4:3 resolution no wider than 1920 whose width reaches the requested
 * width. If no candidate is wide enough, the widest candidate is returned, and 640x480 is returned
 * when no candidate exists at all.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.camera

import io.evsavan.videos.domain.models.Resolution

internal class StreamNearestResolutionSelectorImpl : StreamNearestResolutionSelector {

    override fun select(
        requestedResolution: Resolution,
        supportedResolutions: List<Resolution>,
    ): Resolution {
        var resolutionResult = DEFAULT_FALLBACK_RESOLUTION

        // Example: for a requested width of 1000 with candidates 640x480, 960x720 and 1440x1080,
        // the result is 1440x1080. A requested width of 2000 also yields 1440x1080, the widest
        // candidate.
        for (currentResolution in supportedResolutions.filter {
            it.width <= MAX_WIDTH && (it.width.toFloat() / it.height) == DEFAULT_ASPECT_RATIO
        }.sortedBy { it.width }) {
            resolutionResult = currentResolution
            // Only widths are compared; the requested height plays no part.
            if (currentResolution.width >= requestedResolution.width) {
                break
            }
        }

        return resolutionResult
    }

    companion object {
        private const val MAX_WIDTH = 1920

        private val DEFAULT_FALLBACK_RESOLUTION = Resolution(640, 480)
        private val DEFAULT_ASPECT_RATIO = 4f / 3
    }
}
