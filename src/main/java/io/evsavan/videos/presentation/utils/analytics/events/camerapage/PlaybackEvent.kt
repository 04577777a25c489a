/*
 * Base class for camera playback events; on top of the camera-page flags handled by
 * BaseCameraPageEvent, it adds the camera id as the "cameraId" parameter.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camerapage

abstract class PlaybackEvent(
    val cameraId: String,
    cameraphone: Boolean,
    singeCamera: Boolean,
    sharedCamera: Boolean,
    thisDevice: Boolean,
) : BaseCameraPageEvent(cameraphone, singeCamera, sharedCamera, thisDevice) {

    init {
        addParameter("cameraId", cameraId)
    }

}
