/*
 * Wraps a list of price request contacts for Jackson under the JSON key contacts.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.data.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequestContact

/**
 * NON_NULL drops contacts only when null; leaving it out of the constructor gives an empty list,
 * which is still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PriceRequestEmbedded(
    @param:JsonProperty("contacts")
    val contacts: List<PriceRequestContact>? = emptyList()
)
