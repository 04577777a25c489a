/*
 * Holds one camera as a JSON object from the network, bound by Jackson into a Kotlin data class.
 * Each property maps to the JSON key of the same name. That name is annotated on both the
 * constructor parameter and the backing field, so it is used both when Jackson builds the object
 * through the constructor and when it inspects the fields. Every property is nullable, so callers
 * must handle null for each one. Besides live and archive stream URLs, the class carries access
 * flags, push-mute state and device details.
 */
package io.evsavan.zalravio.application.data.network.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so extra fields in a response
 * do not break parsing. hasInAppPremium and sourceType have no default value, so Kotlin code that
 * builds this class directly must pass them, even if only as null. Dates such as lastOnlineDate
 * and tempAccessExpiryDate stay raw strings and are not parsed here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CameraResponse(
    @param:JsonProperty("id") @field:JsonProperty("id") val id: String? = null,
    @param:JsonProperty("deviceId") @field:JsonProperty("deviceId") val deviceId: String? = null,
    @param:JsonProperty("title") @field:JsonProperty("title") val title: String? = null,
    @param:JsonProperty("previewUrl") @field:JsonProperty("previewUrl") val previewUrl: String? = null,
    @param:JsonProperty("archiveUrl") @field:JsonProperty("archiveUrl") val archiveUrl: String? = null,
    @param:JsonProperty("archiveApiToken") @field:JsonProperty("archiveApiToken") val archiveApiToken: Map<String, String>? = null,
    @param:JsonProperty("archiveApiUrl") @field:JsonProperty("archiveApiUrl") val archiveApiUrl: String? = null,
    @param:JsonProperty("archiveDays") @field:JsonProperty("archiveDays") val archiveDays: Int? = null,
    @param:JsonProperty("liveRtspUrl") @field:JsonProperty("liveRtspUrl") val liveRtspUrl: String? = null,
    @param:JsonProperty("liveHlsUrl") @field:JsonProperty("liveHlsUrl") val liveHlsUrl: String? = null,
    @param:JsonProperty("isOnline") @field:JsonProperty("isOnline") val isOnline: Boolean? = null,
    @param:JsonProperty("lastOnlineDate") @field:JsonProperty("lastOnlineDate") val lastOnlineDate: String? = null,
    @param:JsonProperty("cameraModel") @field:JsonProperty("cameraModel") val cameraModel: String? = null,
    @param:JsonProperty("platform") @field:JsonProperty("platform") val platform: CameraPlatform? = null,
    @param:JsonProperty("serialNumber") @field:JsonProperty("serialNumber") val serialNumber: String? = null,
    @param:JsonProperty("firmwareVersion") @field:JsonProperty("firmwareVersion") val firmwareVersion: String? = null,
    @param:JsonProperty("applicationVersion") @field:JsonProperty("applicationVersion") val applicationVersion: String? = null,
    @param:JsonProperty("os") @field:JsonProperty("os") val os: String? = null,
    @param:JsonProperty("isOwner") @field:JsonProperty("isOwner") val isOwner: Boolean? = null,
    @param:JsonProperty("isFullAccess") @field:JsonProperty("isFullAccess") val isFullAccess: Boolean? = null,
    @param:JsonProperty("isArchiveGranted") @field:JsonProperty("isArchiveGranted") val isArchiveGranted: Boolean? = null,
    @param:JsonProperty("isAudioGranted") @field:JsonProperty("isAudioGranted") val isAudioGranted: Boolean? = null,
    @param:JsonProperty("tempAccessExpiryDate") @field:JsonProperty("tempAccessExpiryDate") val tempAccessExpiryDate: String? = null,
    @param:JsonProperty("pushMutedUntilDate") @field:JsonProperty("pushMutedUntilDate") val pushMutedUntilDate: String? = null,
    @param:JsonProperty("isPushMutedForever") @field:JsonProperty("isPushMutedForever") val isPushMutedForever: Boolean? = null,
    @param:JsonProperty("hasInAppPremium") @field:JsonProperty("hasInAppPremium") val hasInAppPremium: Boolean?,
    @param:JsonProperty("sourceType") @field:JsonProperty("sourceType") val sourceType: String?,
    @param:JsonProperty("localStorageUrl") @field:JsonProperty("localStorageUrl") val localStorageUrl: String? = null
)
