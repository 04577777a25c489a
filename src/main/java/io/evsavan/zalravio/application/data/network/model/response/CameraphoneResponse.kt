/*
 * Holds one cameraphone as Jackson reads it from JSON. Every field except the device id is
 * declared non-null.
 */
package io.evsavan.zalravio.application.data.network.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON properties are skipped instead of failing the read. The JSON key cameraphoneId
 * fills cameraphoneDeviceId, so renaming the Kotlin property leaves the wire name unchanged.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CameraphoneResponse(
    @param:JsonProperty("id") @field:JsonProperty("id") val id: String,
    @param:JsonProperty("title") @field:JsonProperty("title") val title: String,
    @param:JsonProperty("premium") @field:JsonProperty("premium") val premium: Boolean,
    @param:JsonProperty("allowSharedLink") @field:JsonProperty("allowSharedLink") val allowSharedLink: Boolean,
    @param:JsonProperty("isOnline") @field:JsonProperty("isOnline") val isOnline: Boolean,
    @param:JsonProperty("sourceType") @field:JsonProperty("sourceType") val sourceType: String,
    @param:JsonProperty("audio") @field:JsonProperty("audio") val audio: Boolean,
    @param:JsonProperty("cameraphoneId") @field:JsonProperty("cameraphoneId") val cameraphoneDeviceId: String?,

    )
