/*
 * Holds camera identity and status data mapped to JSON keys that match each property name. Every
 * field is nullable and defaults to null, so an instance may be only partly filled.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CameraInfo(
    @param:JsonProperty("appVersion") @field:JsonProperty("appVersion")
    val appVersion: String? = null,
    @param:JsonProperty("cameraModel") @field:JsonProperty("cameraModel")
    val cameraModel: String? = null,
    @param:JsonProperty("cameraVendor") @field:JsonProperty("cameraVendor")
    val cameraVendor: String? = null,
    @param:JsonProperty("firmwareVersion") @field:JsonProperty("firmwareVersion")
    val firmwareVersion: String? = null,
    @param:JsonProperty("network") @field:JsonProperty("network")
    val network: NetworkConfig? = null,
    @param:JsonProperty("serialNumber") @field:JsonProperty("serialNumber")
    val serialNumber: String? = null,
    @param:JsonProperty("uptime") @field:JsonProperty("uptime")
    val uptime: String? = null,
    @param:JsonProperty("localStorage") @field:JsonProperty("localStorage")
    val localStorage: LocalStorageConfig? = null,
) {
    /**
     * Returns true only when cameraModel and firmwareVersion are both non-null and non-empty. If
     * either is null or empty the result is false, and no other field is checked.
     */
    fun isMinimalFilled(): Boolean {
        return !cameraModel.isNullOrEmpty() && !firmwareVersion.isNullOrEmpty()
    }
}
