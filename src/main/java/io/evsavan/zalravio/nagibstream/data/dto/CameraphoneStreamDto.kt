/*
 * Describes a camera's stream: resolution, bitrate, framerate, an audio flag and an optional
 * recording block.
 */
package io.evsavan.zalravio.nagibstream.data.dto

data class CameraphoneStreamDto(
    val cameraId: String,

    val width: Int,
    val height: Int,
    val bitrate: Int,
    val framerate: Int,
    val audio: Boolean,
    val recording: CameraphoneRecording?,
) {
    /**
     * Archive and broadcast statuses are each nullable, so either can be absent on its own.
     */
    data class CameraphoneRecording(
        val archive: CameraphoneRecordingStatus?,
        val broadcast: CameraphoneRecordingStatus?,
    ) {
        data class CameraphoneRecordingStatus(val enabled: Boolean)
    }
}
