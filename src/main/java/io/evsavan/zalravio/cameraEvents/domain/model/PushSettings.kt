/*
 * Holds only whether push notifications are enabled, null when not set.
 */
package io.evsavan.zalravio.cameraEvents.domain.model

data class PushSettings(
    val isEnabled: Boolean? = null,
)
