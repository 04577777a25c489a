package io.zalravio.kmpdomain.models.notificationsettings

/**
 * Unified domain model representing the user's full notification configuration.
 */
data class NotificationSettings(
    val doNotDisturb: CustomerDoNotDisturbSettings?,
    val billingPushEnabled: Boolean,
    val billingEmailEnabled: Boolean,
    val invitationPushEnabled: Boolean,
    val newsPushEnabled: Boolean,
    val newsEmailEnabled: Boolean,
    val cameraEventsPushEnabled: Boolean,
    val cameraStatusPushEnabled: Boolean,
    val cameraStatusPushFrequency: CameraStatusPushFrequency?,
    val chats: List<NotificationChat>?,
)
