/*
 * Server reply for a settings read: the settings plus an integer version.
 */
package io.evsavan.videos.data.api.settings.model

data class CameraSettingsResponse(
    val version: Int,
    val settings: CameraphoneRemoteSettings
)
