package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The VPN type the camera reports; null when it reports none.
 */
data class VpnFeature(
    @JsonProperty("type")
    val type: String? = null
)
