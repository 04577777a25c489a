/*
 * Holds one camera's identity, stream and archive addresses, permissions and device details as an
 * immutable value, and derives access rules from them. The two flags below are computed once from
 * the constructor values, so copy() recomputes them.
 */
package io.evsavan.zalravio.cameras.domain.model

data class Camera(
    val id: String,
    val deviceId: String?,
    val name: String,
    val archiveUrl: String?,
    val archiveApiUrl: String?,
    val archiveUrlQueryParams: Map<String, String>?,
    val isAvailable: Boolean,
    val areEventAlertsEnabled: Boolean,
    val isOnline: Boolean,
    val previewUrl: String,
    val liveRtspUrl: String? = null,
    val liveHlsUrl: String? = null,
    val isOwner: Boolean,
    val isFullAccess: Boolean,
    val isAudioGranted: Boolean,
    val isArchiveGranted: Boolean,
    val hasPremium: Boolean,
    val platform: CameraPlatform,
    val appVersion: String?,
    val serialNumber: String?,
    val firmwareVersion: String?,
    val cameraModel: String?,
    val archiveLengthDays: Int,
    val localStorageUrl: String?
) {
    /**
     * Non-owners and cameras on any other platform give false.
     */
    val isEligibleForBilling: Boolean =
        isOwner && (platform == CameraPlatform.Embedded || platform == CameraPlatform.ThirdParty)

    fun accessIsFull(): Boolean = isOwner || isFullAccess

    /**
     * A grant with archiveLengthDays of 0 still gives false.
     */
    val isArchiveAvailable: Boolean = isArchiveGranted && archiveLengthDays > 0
}
