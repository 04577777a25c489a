/*
 * Describes a camera model read from JSON: its per-language texts, images, capabilities and
 * discovery port. Instances are Serializable, so one can be passed or stored whole.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Unknown keys are skipped rather than failing the parse, and the "imageUrl" key fills imgUrl; a
 * missing "hidden" key keeps false, but an explicit null stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ZalravioCameraType(
    @JsonProperty("modelId")
    val modelId: String? = null,
    @JsonProperty("translations")
    val translations: List<ZalravioCameraTranslation>? = null,
    @JsonProperty("imageUrl")
    val imgUrl: String? = null,
    @JsonProperty("startImageUrl")
    val startImageUrl: String? = null,
    @JsonProperty("resetImageUrl")
    val resetImageUrl: String? = null,
    @JsonProperty("capabilities")
    val capabilities: List<ZalravioCameraCapability>? = null,
    @JsonProperty("hidden")
    val hidden: Boolean? = false,
    @JsonProperty("discoveryPort")
    val discoveryPort: Int? = null,
) : Serializable {

    companion object {
        private const val serialVersionUID = 6597L
    }
}
