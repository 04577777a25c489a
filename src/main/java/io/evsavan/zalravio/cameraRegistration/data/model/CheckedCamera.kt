/*
 * Jackson-bound camera check result; an absent name or snapshot stays null.
 */
package io.evsavan.zalravio.cameraRegistration.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckedCamera(
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("snapshot") val snapshot: String? = null
)
