/*
 * Forwards each camera-controlling enabled flag straight to the fragment's handler, without
 * filtering or converting it.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

internal class CameraControllingEnabledListener(
    private val fragment: CameraControllingAndTimelineFragment
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        fragment.onCameraControllingEnabledChanged(enabled)
    }
}
