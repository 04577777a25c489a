package io.evsavan.zalravio.analytics.events.settings

/**
 * Closed set of the screens where a setting can change, each carrying the string that toggle
 * events send as "referer".
 */
sealed class SettingsChangeReferer(
    val referer: String,
) {
    object Camera : SettingsChangeReferer("camera_mode")

    object CameraSettings : SettingsChangeReferer("camera_settings")

    /**
     * Distinct from Camera and CameraSettings, this one sends "camera_mode_settings".
     */
    object CameraSettingByCameraMode : SettingsChangeReferer("camera_mode_settings")

    object MonitorSettings : SettingsChangeReferer("monitor_settings")

    object Monitor : SettingsChangeReferer("monitor")

    object Remote : SettingsChangeReferer("remote")
}
