/*
 * Checks SettingsRepositoryImpl against FakeLocalStorage. A first repository builds default
 * settings and writes them to storage as JSON. A second repository over the same storage reads
 * back equal settings, and an update reaches both the live flow and storage. Each second
 * repository over one storage acts as a restart of the app.
 */
package io.evsavan.cameraphone.data.repository

import io.evsavan.cameraphone.domain.models.TorchSettings
import io.evsavan.cameraphone.domain.models.VideoQuality
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsRepositoryImplTest {
    @Test
    fun defaultsComeFromFeaturesAndArePersisted() {
        val storage = FakeLocalStorage()
        val settings = SettingsRepositoryImpl(storage).currentSettingsFlow.value

        assertEquals(false, settings.torch?.enable)
        assertEquals(false, settings.microphone?.enable)
        assertEquals(VideoQuality.entries.first(), settings.video?.quality)
        assertTrue(storage.settingsJson.isNotBlank())
        // A fresh repository over the same storage must give equal settings, so the stored
        // defaults survive a round trip.
        assertEquals(settings, SettingsRepositoryImpl(storage).currentSettingsFlow.value)
    }

    @Test
    fun updatesReachTheFlowAndStorage() {
        val storage = FakeLocalStorage()
        val repository = SettingsRepositoryImpl(storage)

        repository.updateCurrentSettings { it.copy(torch = TorchSettings(enable = true)) }

        assertEquals(true, repository.currentSettingsFlow.value.torch?.enable)
        assertEquals(true, SettingsRepositoryImpl(storage).currentSettingsFlow.value.torch?.enable)
    }

    @Test
    fun motionSensitivityRangeIsNotEmpty() {
        val sensitivity = SettingsRepositoryImpl(FakeLocalStorage()).supportedFeatures.eventDetection?.motion?.sensitivity

        // The motion sensitivity range must have its minimum at or below its maximum.
        assertTrue(sensitivity!!.min!! <= sensitivity.max!!)
    }
}
