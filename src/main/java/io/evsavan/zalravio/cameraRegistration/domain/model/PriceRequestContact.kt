/*
 * Holds a contact's custom field values.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * NON_NULL omits the list only when it is null; an empty list is still serialized.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PriceRequestContact(
    @JsonProperty("custom_fields_values")
    val customFieldsValues: List<PriceRequestCustomFieldsValue>? = emptyList(),
)
