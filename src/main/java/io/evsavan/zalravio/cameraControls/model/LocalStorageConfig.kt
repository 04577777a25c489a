/*
 * Reports local storage state from JSON: installed and mounted flags, used and total space in
 * megabytes, and an IO error flag. All fields are nullable.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LocalStorageConfig(
    @JsonProperty("installed")
    val installed: Boolean? = null,
    @JsonProperty("mounted")
    val mounted: Boolean? = null,
    @JsonProperty("usedSpaceMb")
    val usedSpaceMb: Int? = null,
    @JsonProperty("totalSpaceMb")
    val totalSpaceMb: Int? = null,
    @JsonProperty("hasIOErrors")
    val hasIOErrors: Boolean? = null,
)
