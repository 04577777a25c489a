/*
 * Reports that a requested camera resolution is unavailable, sending that size and every offered
 * size as text made by toEventString.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera

import android.util.Size
import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent
import io.evsavan.videos.presentation.utils.toEventString

internal class CameraPhoneHdUnavailableEvent(
    requestedResolution: Size,
    availableResolutions: List<Size>
) : AnalyticsEvent() {

    init {
        eventName = "hd_unavailable"
        addParameter(
            "resolution",
            requestedResolution.toEventString()
        )
        // joinToString uses its default ", " separator, so two sizes give "A, B" and an empty list
        // gives an empty string.
        addParameter(
            "available_resolutions",
            availableResolutions.joinToString {
                it.toEventString()
            }
        )
    }
}
