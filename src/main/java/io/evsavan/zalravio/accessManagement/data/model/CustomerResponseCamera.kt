/*
 * Describes one camera inside a customer response, together with the permission flags attached to
 * it.
 */
package io.evsavan.zalravio.accessManagement.data.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Carries the same permission flags as CameraCustomerResponse but no expiry date; each field
 * defaults to null when its JSON key is absent.
 */
data class CustomerResponseCamera(
    @JsonProperty("id")
    val id: String? = null,
    @JsonProperty("name")
    val name: String? = null,
    @JsonProperty("previewUrl")
    val previewUrl: String? = null,
    @JsonProperty("isOwner")
    val isOwner: Boolean? = null,
    @JsonProperty("isFullAccess")
    val isFullAccess: Boolean? = null,
    @JsonProperty("isAudioGranted")
    val isAudioGranted: Boolean? = null,
    @JsonProperty("isArchiveGranted")
    val isArchiveGranted: Boolean? = null,
)
