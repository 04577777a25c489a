/*
 * Optional motion settings for event detection, null by default when not supplied.
 */
package io.evsavan.cameraphone.domain.models

data class EventDetectionSettings(
    val motion: MotionSettings? = null
)
