/*
 * Wraps contacts under the JSON key "contacts", left out when null and an empty list by default.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class PriceRequestEmbedded (
    @JsonProperty("contacts")
    val contacts: List<PriceRequestContact>? = listOf()
)
