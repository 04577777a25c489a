/*
 * Keeps the screen that last opened the settings as a FirstReferer and translates it into a
 * SettingsChangeReferer on request. Each open overwrites the previous value, and closing the
 * settings resets it.
 */
package io.evsavan.zalravio.analytics

import io.evsavan.zalravio.analytics.events.settings.SettingsChangeReferer
import javax.inject.Inject

class SettingsRefererController @Inject constructor() : ISettingsRefererController {

    /**
     * Starts at Nothing, so an investigation made before any open call reports CameraSettings.
     */
    private var firstReferer = FirstReferer.Nothing

    override fun onSettingClosed() {
        firstReferer = FirstReferer.Nothing
    }

    override fun onSettingsOpenByCamera() {
        firstReferer = FirstReferer.Camera
    }

    override fun onSettingsOpenByMonitor() {
        firstReferer = FirstReferer.Monitor
    }

    /**
     * Nothing and Camera both lead to camera-related results. Only an open by Monitor yields
     * MonitorSettings.
     */
    override fun investigateReferer(): SettingsChangeReferer {
        return when (firstReferer) {
            FirstReferer.Nothing -> SettingsChangeReferer.CameraSettings
            FirstReferer.Monitor -> SettingsChangeReferer.MonitorSettings
            FirstReferer.Camera -> SettingsChangeReferer.CameraSettingByCameraMode
        }
    }

    enum class FirstReferer {
        Nothing,
        Monitor,
        Camera
    }
}
