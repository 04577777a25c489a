/*
 * Request body that sets whether archiving is on for a new recording.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Jackson skips unknown JSON properties when reading this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CreateCameraphoneRecordingDto(
    val archive: Archive,
) {
    data class Archive(val enabled: Boolean)
}
