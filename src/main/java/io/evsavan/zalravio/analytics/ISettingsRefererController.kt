/*
 * Records which screen opened the settings and maps that source to a SettingsChangeReferer.
 */
package io.evsavan.zalravio.analytics

import io.evsavan.zalravio.analytics.events.settings.SettingsChangeReferer

interface ISettingsRefererController {
    fun onSettingClosed()
    fun onSettingsOpenByCamera()
    fun onSettingsOpenByMonitor()
    fun investigateReferer(): SettingsChangeReferer
}
