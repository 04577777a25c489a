/*
 * A Boolean settings value stored under the key cameraphone_settings_torch; all of its behaviour
 * comes from BaseStateValue.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings.states

import io.evsavan.videos.presentation.features.cameraphone.state.settings.common.BaseStateValue

class TorchStateValue(initialValue: Boolean) : BaseStateValue<Boolean>(initialValue) {
    override val preferenceName: String = "cameraphone_settings_torch"
}
