/*
 * Checks CameraSettingsQualityValue.createDefault. Without premium the state is unsupported, yet
 * the value still follows the given quality and both SD and HD are listed. With premium the state
 * is accepted and the given quality is kept.
 */
package io.evsavan.videos.data.api.settings.model

import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality
import org.junit.Assert.assertEquals
import org.junit.Test

class CameraSettingsQualityValueTest {

    @Test
    fun onlyPremiumGetsQualityChoice() {
        val free = CameraSettingsQualityValue.createDefault(false, CameraphoneQuality.HD)
        assertEquals(CameraSettingsValueState.unsupported, free.state)
        assertEquals(CameraSettingsQuality.hd, free.value)
        assertEquals(listOf(CameraSettingsQuality.sd, CameraSettingsQuality.hd), free.supported)

        val premium = CameraSettingsQualityValue.createDefault(true, CameraphoneQuality.SD)
        assertEquals(CameraSettingsValueState.accepted, premium.state)
        assertEquals(CameraSettingsQuality.sd, premium.value)
    }
}
