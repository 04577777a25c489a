/*
 * Deserializes a customer together with the cameras listed under it.
 */
package io.evsavan.zalravio.accessManagement.data.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field, including the camera list, is null when its key is absent.
 */
data class CustomerResponse(
    @JsonProperty("id")
    val id: String? = null,
    @JsonProperty("email")
    val email: String? = null,
    @JsonProperty("cameras")
    val cameras: List<CustomerResponseCamera>? = null
)
