/*
 * Gives the Android scene its own view model type, built on the shared notification settings view
 * model.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.chateventnotificationsettings

import io.zalravio.kmpsharedpresentation.scenes.preferences.chateventnotificationsettings.ChatEventNotificationSettingsScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.chateventnotificationsettings.ChatEventNotificationSettingsSharedViewModel

/**
 * Adds no members and passes the payload straight to the shared parent.
 */
class ChatEventNotificationSettingsSceneViewModel(
    payload: ChatEventNotificationSettingsScenePayload,
) : ChatEventNotificationSettingsSharedViewModel(payload)
