/*
 * Nests one flag so the JSON reads {"archive":{"enabled":...}}; create builds it from a single
 * Boolean.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.request

data class StreamRecordingRequest(
    val archive: Archive
) {
    data class Archive(
        val enabled: Boolean
    )

    companion object {
        fun create(enabled: Boolean): StreamRecordingRequest {
            return StreamRecordingRequest(Archive(enabled))
        }
    }
}
