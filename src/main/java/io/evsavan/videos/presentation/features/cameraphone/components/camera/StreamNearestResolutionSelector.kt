/*
 * Contract choosing, from a list of supported resolutions, one to use for a requested resolution.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.camera

import io.evsavan.videos.domain.models.Resolution

interface StreamNearestResolutionSelector {

    fun select(
        requestedResolution: Resolution,
        supportedResolutions: List<Resolution>,
    ): Resolution
}
