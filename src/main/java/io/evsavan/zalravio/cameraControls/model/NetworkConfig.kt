/*
 * Wraps the JSON interfaces list through Jackson; without that key it stays null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class NetworkConfig(
    @param:JsonProperty("interfaces")
    @field:JsonProperty("interfaces")
    val interfaces: List<NetworkInterface>? = null,
)
