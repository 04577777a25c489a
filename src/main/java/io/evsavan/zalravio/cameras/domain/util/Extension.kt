/*
 * Builds archive playlist URLs for a point in time, and maps a domain camera plus optional
 * location and room data into the dashboard's CameraUi model.
 */
package io.evsavan.zalravio.cameras.domain.util

import android.net.Uri
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import io.evsavan.zalravio.cameras.domain.model.CameraWithLocationAndRoom
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import kotlin.time.Duration.Companion.minutes

/**
 * Every archive request asks for this fixed window; inWholeSeconds sends it as 600.
 */
private val ARCHIVE_FRAGMENT_DURATION = 10.minutes

fun getArchivePlaylistUrl(
    baseUrl: String,
    timeMillis: Long,
): String {
    // Integer division turns milliseconds into whole seconds and drops the remainder, so 12345678
    // becomes 12345.
    val start = timeMillis / 1000
    val archiveUrl = Uri.parse(baseUrl)
    return getArchiveUrlByDate(start, archiveUrl)
}

/**
 * Appends start and duration to any query the base URL already has, so a base of /archive gives
 * /archive?start=12345&duration=600.
 */
private fun getArchiveUrlByDate(
    start: Long,
    archiveUrl: Uri,
): String =
    archiveUrl.buildUpon()
        .appendQueryParameter("start", start.toString())
        .appendQueryParameter("duration", ARCHIVE_FRAGMENT_DURATION.inWholeSeconds.toString())
        .toString()

fun buildCameraUi(
    camera: Camera,
    cameraWithLocationAndRoom: CameraWithLocationAndRoom?,
    defaultOrder: Int,
    subscriptionRequired: Boolean,
): CameraUi {
    return CameraUi(
        id = camera.id,
        name = camera.name,
        isAvailable = camera.isAvailable,
        serialNumber = camera.serialNumber,
        areEventAlertsEnabled = camera.areEventAlertsEnabled,
        isOnline = camera.isOnline,
        hasPremium = camera.hasPremium,
        previewUrl = camera.previewUrl,
        liveRtspUrl = camera.liveRtspUrl,
        liveHlsUrl = camera.liveHlsUrl,
        locationId = cameraWithLocationAndRoom?.locationId,
        locationTitle = cameraWithLocationAndRoom?.locationTitle,
        roomId = cameraWithLocationAndRoom?.roomId,
        roomTitle = cameraWithLocationAndRoom?.roomTitle,
        order = cameraWithLocationAndRoom?.order ?: defaultOrder,
        isAudioPlaybackAllowed = camera.isAudioGranted,
        subscriptionRequired = subscriptionRequired,
        platform = camera.platform,
        isOwner = camera.isOwner,
        isFullAccess = camera.isFullAccess,
        deviceId = camera.deviceId,
        isEligibleForBilling = camera.isEligibleForBilling,
    )
}
