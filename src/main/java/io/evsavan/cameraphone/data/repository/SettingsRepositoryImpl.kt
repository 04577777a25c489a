/*
 * Keeps the camera settings in memory as a StateFlow and saves them as JSON through
 * LocalStorageDataSource. At construction it reads the saved JSON. If there is none, or it is
 * blank, it builds defaults from supportedFeatures and saves those. updateCurrentSettings applies
 * a transform, publishes the result and then writes it back. Property initializers run top to
 * bottom, and getSavedSettings reads supportedFeatures, so supportedFeatures must be declared
 * first.
 */
package io.evsavan.cameraphone.data.repository

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import io.evsavan.cameraphone.domain.models.AudioMessageFeature
import io.evsavan.cameraphone.domain.models.AudioMessageSettings
import io.evsavan.cameraphone.domain.models.CameraSettings
import io.evsavan.cameraphone.domain.models.EnableFeature
import io.evsavan.cameraphone.domain.models.EventDetectionFeature
import io.evsavan.cameraphone.domain.models.FeaturesDto
import io.evsavan.cameraphone.domain.models.MicrophoneFeature
import io.evsavan.cameraphone.domain.models.MicrophoneSettings
import io.evsavan.cameraphone.domain.models.MotionFeature
import io.evsavan.cameraphone.domain.models.SensitivityFeature
import io.evsavan.cameraphone.domain.models.TorchFeature
import io.evsavan.cameraphone.domain.models.TorchSettings
import io.evsavan.cameraphone.domain.models.VideoFeature
import io.evsavan.cameraphone.domain.models.VideoQuality
import io.evsavan.cameraphone.domain.models.VideoSettings
import io.evsavan.cameraphone.domain.repository.SettingsRepository
import io.evsavan.cameraphone.utils.mapToJson
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SettingsRepositoryImpl @Inject constructor(
    private val localStorageDataSource: LocalStorageDataSource
) : SettingsRepository {

    /**
     * Declares the capability set. Motion sensitivity runs from 1 to 3, audio messages use pcm16le
     * at 16000 Hz, and video quality lists every VideoQuality entry in declaration order.
     */
    override val supportedFeatures: FeaturesDto = FeaturesDto(
        eventDetection = EventDetectionFeature(
            motion = MotionFeature(
                enable = EnableFeature(),
                sensitivity = SensitivityFeature(
                    min = 1, max = 3
                )
            )
        ),
        audioMessage = AudioMessageFeature(
            format = "pcm16le", frequency = 16_000
        ),
        microphone = MicrophoneFeature(
            enable = EnableFeature()
        ),
        video = VideoFeature(
            quality = VideoQuality.entries.map {
                // Qualities are kept as names here and parsed back with valueOf in toSettings.
                it.name
            }),
        torch =  TorchFeature(
            enable = EnableFeature()
        )
    )

    /**
     * This must stay below supportedFeatures. Otherwise getSavedSettings would run before that
     * field is initialized.
     */
    private val _currentSettingsFlow = MutableStateFlow(getSavedSettings())
    override val currentSettingsFlow: StateFlow<CameraSettings> = _currentSettingsFlow.asStateFlow()

    override fun updateCurrentSettings(block: (CameraSettings) -> CameraSettings) {
        // The block sees the current in-memory value, not storage.
        val settings = block(currentSettingsFlow.value)
        _currentSettingsFlow.value = settings
        // Every update is saved, so storage holds the last published value and the next
        // construction restores it.
        localStorageDataSource.setSettingsConfig(mapToJson(settings))
    }

    private fun getSavedSettings(): CameraSettings {
        // Unknown JSON properties are ignored, so saved settings with extra fields still parse.
        // Malformed JSON makes readValue throw, and nothing here catches it.
        return localStorageDataSource.getSettingsConfig()
            ?.takeIf { it.isNotBlank() }
            ?.let { json ->
                jacksonObjectMapper()
                    .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                    .readValue(json, CameraSettings::class.java)
            }
            ?: supportedFeatures.toSettings().also {
                // The defaults are saved so that later starts read them from storage.
                localStorageDataSource.setSettingsConfig(mapToJson(it))
            }
    }

    /**
     * Each feature present in the capability set gets a default settings section. An absent
     * feature leaves its section null.
     */
    private fun FeaturesDto.toSettings(): CameraSettings = CameraSettings(
        microphone = microphone?.let {
            MicrophoneSettings(
                enable = if (microphone.enable != null) false else null,
                sensitivity = microphone.sensitivity?.min
            )
        },
        audioMessage = audioMessage?.let {
            AudioMessageSettings(
                format = audioMessage.format,
                frequency = audioMessage.frequency,
            )
        },
        torch = torch?.let {
            TorchSettings(
                enable = if (torch.enable != null) false else null
            )
        },
        video = video?.let {
            VideoSettings(
                quality = video.quality?.firstOrNull()?.let {
                    VideoQuality.valueOf(it)
                }
            )
        }
    )
}
