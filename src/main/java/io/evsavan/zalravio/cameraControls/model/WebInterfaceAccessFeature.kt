/*
 * Jackson maps the "users" array to this list; absent means null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WebInterfaceAccessFeature(
    @JsonProperty("users")
    val users: List<String>? = null
)
