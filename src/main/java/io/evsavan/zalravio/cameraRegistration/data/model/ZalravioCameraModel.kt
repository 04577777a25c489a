/*
 * Camera model decoded from JSON: id, translations, image URLs, capabilities, hidden flag (false
 * when absent) and discovery port; the JSON key imageUrl fills imgUrl.
 */
package io.evsavan.zalravio.cameraRegistration.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Unknown JSON keys are ignored instead of failing decoding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ZalravioCameraModel (
    @JsonProperty("modelId") val modelId: String? = null,
    @JsonProperty("translations") val translations: List<ZalravioCameraTranslation>? = null,
    @JsonProperty("imageUrl") val imgUrl: String? = null,
    @JsonProperty("startImageUrl") val startImageUrl: String? = null,
    @JsonProperty("resetImageUrl") val resetImageUrl: String? = null,
    @JsonProperty("capabilities") val capabilities: List<ZalravioCameraCapability>? = null,
    @JsonProperty("hidden") val hidden: Boolean? = false,
    @JsonProperty("discoveryPort") val discoveryPort: Int? = null
) : Serializable {
    companion object {
        /**
         * Changing this id breaks reading of previously serialized instances.
         */
        private const val serialVersionUID: Long = 6597
    }
}
