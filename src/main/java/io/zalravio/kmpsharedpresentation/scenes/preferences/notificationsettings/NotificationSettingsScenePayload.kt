/*
 * Bundles the callbacks a notification settings scene invokes; only onAppear must be supplied,
 * while every other handler defaults to doing nothing.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.notificationsettings

import io.zalravio.kmpdomain.models.notificationsettings.NotificationChat

data class NotificationSettingsScenePayload(
    val onAppear: () -> Unit,
    val onCancel: () -> Unit = {},
    val onDoNotDisturbSettings: () -> Unit = {},
    val onChatSettings: (NotificationChat) -> Unit = {},
    val onShowChatbotsPicker: (Boolean) -> Unit = {},
)
