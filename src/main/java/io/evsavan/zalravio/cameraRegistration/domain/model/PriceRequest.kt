/*
 * Maps a JSON request with custom field values, an embedded section and a name.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All properties are nullable but default to empty values, so a no-argument instance is empty
 * rather than null.
 */
data class PriceRequest(
    @JsonProperty("custom_fields_values")
    val customFieldsValues: List<PriceRequestCustomFieldsValue>? = emptyList(),

    @JsonProperty("_embedded")
    val embedded: PriceRequestEmbedded? = PriceRequestEmbedded(),

    @JsonProperty("name")
    val name: String? = ""
)
