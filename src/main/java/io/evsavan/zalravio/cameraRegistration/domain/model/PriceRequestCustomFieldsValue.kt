/*
 * Describes one custom field, keyed by numeric id or by code, along with its values.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property defaults to null, and NON_NULL leaves unset properties out of the serialized
 * JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PriceRequestCustomFieldsValue(
    @JsonProperty("field_id")
    val fieldId: Int? = null,

    @JsonProperty("field_code")
    val fieldCode: String? = null,

    @JsonProperty("values")
    val values: List<PriceRequestValue>? = null
)
