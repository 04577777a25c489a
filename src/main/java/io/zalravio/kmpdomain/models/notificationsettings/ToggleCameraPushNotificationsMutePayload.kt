/*
 * Pairs an enabled flag with a nullable muteUntilDate Instant.
 */
package io.zalravio.kmpdomain.models.notificationsettings

import kotlinx.datetime.Instant

data class ToggleCameraPushNotificationsMutePayload(
    val isEnabled: Boolean,
    val muteUntilDate: Instant?
)
