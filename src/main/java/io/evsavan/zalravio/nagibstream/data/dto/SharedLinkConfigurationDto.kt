/*
 * Three required boolean flags, archive, audio and canManage, each under its own JSON key.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class SharedLinkConfigurationDto(
    @JsonProperty("archive") val archive: Boolean,
    @JsonProperty("audio") val audio: Boolean,
    @JsonProperty("canManage") val canManage: Boolean,
)
