/*
 * A Boolean settings value stored under the key cameraphone_settings_wifi_only; storing and
 * observing come entirely from BaseStateValue.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings.states

import io.evsavan.videos.presentation.features.cameraphone.state.settings.common.BaseStateValue

class WifiOnlyStateValue(initialValue: Boolean) : BaseStateValue<Boolean>(initialValue) {
    override val preferenceName: String = "cameraphone_settings_wifi_only"
}
