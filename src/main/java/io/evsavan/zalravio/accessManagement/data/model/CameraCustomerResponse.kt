/*
 * Holds one user's access to a camera as Jackson reads it from JSON; every field is nullable with
 * a null default, so a missing key leaves null instead of failing.
 */
package io.evsavan.zalravio.accessManagement.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class CameraCustomerResponse(
    @JsonProperty("id")
    val id: String? = null,
    @JsonProperty("email")
    val email: String? = null,
    @JsonProperty("isOwner")
    val isOwner: Boolean? = null,
    @JsonProperty("isFullAccess")
    val isFullAccess: Boolean? = null,
    @JsonProperty("isAudioGranted")
    val isAudioGranted: Boolean? = null,
    @JsonProperty("isArchiveGranted")
    val isArchiveGranted: Boolean? = null,

    @JsonProperty("tempAccessExpiryDate")
    val tempAccessExpiryDate: Date? = null
)
