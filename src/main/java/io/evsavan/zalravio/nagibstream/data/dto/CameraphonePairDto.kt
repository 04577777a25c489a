/*
 * Links an id to a device reference, read from JSON key deviceReference into state.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class CameraphonePairDto(
    @JsonProperty("id")
    val id: String,
    @JsonProperty("deviceReference")
    val state: PairDeviceReferenceDto,
)
