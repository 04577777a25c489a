package io.evsavan.zalravio.application.data.network.model.response

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform

// Full camera object returned when opening a device by token
data class CameraByTokenResponse(
    @JsonProperty("id") val id: String? = null,
    @JsonProperty("deviceId") val deviceId: String? = null,
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("previewUrl") val previewUrl: String? = null,
    @JsonProperty("archiveUrl") val archiveUrl: String? = null,
    @JsonProperty("archiveToken") val archiveToken: String? = null,
    @JsonProperty("archiveApiUrl") val archiveApiUrl: String? = null,
    @JsonProperty("archiveDays") val archiveDays: Int? = null,
    @JsonProperty("liveRtspUrl") val liveRtspUrl: String? = null,
    @JsonProperty("liveHlsUrl") val liveHlsUrl: String? = null,
    @JsonProperty("localStorageUrl") val localStorageUrl: String? = null,
    @JsonProperty("isOnline") val isOnline: Boolean? = null,
    @JsonProperty("lastOnlineDate") val lastOnlineDate: String? = null,
    @JsonProperty("cameraModel") val cameraModel: String? = null,
    @JsonProperty("platform") val platform: CameraPlatform? = null,
    @JsonProperty("serialNumber") val serialNumber: String? = null,
    @JsonProperty("firmwareVersion") val firmwareVersion: String? = null,
    @JsonProperty("applicationVersion") val applicationVersion: String? = null,
    @JsonProperty("os") val os: String? = null,
    @JsonProperty("isOwner") val isOwner: Boolean? = null,
    @JsonProperty("isFullAccess") val isFullAccess: Boolean? = null,
    @JsonProperty("isArchiveGranted") val isArchiveGranted: Boolean? = null,
    @JsonProperty("isAudioGranted") val isAudioGranted: Boolean? = null,
    @JsonProperty("tempAccessExpiryDate") val tempAccessExpiryDate: String? = null,
    @JsonProperty("pushMutedUntilDate") val pushMutedUntilDate: String? = null,
    @JsonProperty("isPushMutedForever") val isPushMutedForever: Boolean? = null
)
