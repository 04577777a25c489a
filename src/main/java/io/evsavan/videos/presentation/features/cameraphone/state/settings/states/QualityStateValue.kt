/*
 * Holds a CameraphoneQuality preset rather than a Boolean, under the key
 * cameraphone_settings_quality; asString() and createFromString() give its text form.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings.states

import io.evsavan.videos.presentation.features.cameraphone.state.settings.common.BaseStateValue
import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality

class QualityStateValue(default: CameraphoneQuality) : BaseStateValue<CameraphoneQuality>(default) {
    override val preferenceName: String = "cameraphone_settings_quality"
}
