/*
 * Stream settings sent as a request body; createDefault gives a fixed preset for callers without
 * their own values.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.request

data class StreamCreationRequest(
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val framerate: Int,
    val audio: Boolean
) {
    companion object {
        /**
         * Preset is 640x360 at 5 frames per second, bitrate 128, audio enabled.
         */
        fun createDefault(): StreamCreationRequest {
            return StreamCreationRequest(
                width = 640,
                height = 360,
                bitrate = 128,
                framerate = 5,
                audio = true
            )
        }
    }
}
