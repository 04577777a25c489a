package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

/**
 * Запрос на обновление частоты отправки статуса камеры.
 *
 * @property pushFrequency Новая частота отправки.
 */
@Serializable
public data class PatchCameraStatusPushFrequencyRequest(
    @Serializable(with = CameraStatusPushFrequencySerializer::class)
    val pushFrequency: CameraStatusPushFrequency? = null,
)
