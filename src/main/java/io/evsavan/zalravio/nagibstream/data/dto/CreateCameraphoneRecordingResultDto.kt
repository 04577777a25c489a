/*
 * Holds the recording's host, port, stream id and token as plain values.
 */
package io.evsavan.zalravio.nagibstream.data.dto

data class CreateCameraphoneRecordingResultDto(
    val recordingHost: String,
    val recordingPort: Int,
    val streamId: String,
    val token: String,
)
