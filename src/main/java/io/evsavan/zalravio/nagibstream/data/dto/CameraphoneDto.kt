/*
 * Jackson-mapped description of one camera source, with title, source type and flags for premium,
 * online state, audio and shared-link permission; the shared link and device id may be absent
 * (null).
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON fields are skipped when reading, and the JSON key cameraphoneId fills the property
 * cameraphoneDeviceId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CameraphoneDto(
    @JsonProperty("id")
    val id: String,
    @JsonProperty("title")
    val title: String,
    @JsonProperty("premium")
    val premium: Boolean,
    @JsonProperty("allowSharedLink")
    val allowSharedLink: Boolean,
    @JsonProperty("isOnline")
    val isOnline: Boolean,
    @JsonProperty("sourceType")
    val sourceType: String,
    @JsonProperty("audio")
    val audio: Boolean,
    @JsonProperty("sharedLink")
    val sharedLink: SharedLinkDto?,
    @JsonProperty("cameraphoneId")
    val cameraphoneDeviceId: String?,
)
