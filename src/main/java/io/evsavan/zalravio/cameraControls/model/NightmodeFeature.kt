/*
 * Jackson reads the JSON key "mode" into a list of NightMode values, which stays null when that
 * key is absent.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.cameraControls.domain.model.NightMode

data class NightmodeFeature(
    @param:JsonProperty("mode")
    @field:JsonProperty("mode")
    val mode: List<NightMode>? = null
)
