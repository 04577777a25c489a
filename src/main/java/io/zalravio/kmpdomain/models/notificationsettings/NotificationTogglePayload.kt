/*
 * Carries a single on/off value for a notification toggle.
 */
package io.zalravio.kmpdomain.models.notificationsettings

data class NotificationTogglePayload(
    val isEnabled: Boolean,
)
