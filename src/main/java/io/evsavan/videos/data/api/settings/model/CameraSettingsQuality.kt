/*
 * Translates in both directions between the settings API's lowercase quality constants and
 * CameraphoneQuality.
 */
package io.evsavan.videos.data.api.settings.model

import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality

/** Stream quality as the settings API names it. */
enum class CameraSettingsQuality {
    sd,
    hd;

    /**
     * Both directions treat every value other than the SD one as HD.
     */
    fun asCameraphoneQuality(): CameraphoneQuality = if (this == sd) CameraphoneQuality.SD else CameraphoneQuality.HD

    companion object {
        fun createFromCameraphoneQuality(quality: CameraphoneQuality): CameraSettingsQuality =
            if (quality == CameraphoneQuality.SD) sd else hd
    }
}
