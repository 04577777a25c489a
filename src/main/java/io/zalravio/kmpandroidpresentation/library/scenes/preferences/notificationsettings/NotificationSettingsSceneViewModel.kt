/*
 * Adds nothing to the shared notification settings view model and only forwards the payload to it,
 * so the Android screen can obtain it through the lifecycle view model APIs.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.notificationsettings

import io.zalravio.kmpsharedpresentation.scenes.preferences.notificationsettings.NotificationSettingsScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.notificationsettings.NotificationSettingsSharedViewModel

class NotificationSettingsSceneViewModel(payload: NotificationSettingsScenePayload) : NotificationSettingsSharedViewModel(payload)
