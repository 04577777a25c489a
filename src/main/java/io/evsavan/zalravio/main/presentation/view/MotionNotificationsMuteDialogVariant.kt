package io.evsavan.zalravio.main.presentation.view

import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMute

/**
 * Yараметр отключения ПД с количеством времени (Variant в диалоге мультивыбора)
 *
 * @property value значение выбора
 * @property text название отображаемое
 */
data class MotionNotificationsMuteDialogVariant(
    val value: MotionNotificationsMute,
    val text: String
)
