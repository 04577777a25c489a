/*
 * Passes the payload straight to the shared view model and adds no members of its own; the scene's
 * factory builds this type, so its state flows are the ones the screen collects.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.donotdisturbnotificationssettings

import io.zalravio.kmpsharedpresentation.scenes.preferences.donotdisturbnotificationssettings.DoNotDisturbNotificationsSettingsScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.donotdisturbnotificationssettings.DoNotDisturbNotificationsSettingsSharedViewModel

class DoNotDisturbNotificationsSettingsSceneViewModel(payload: DoNotDisturbNotificationsSettingsScenePayload)
    : DoNotDisturbNotificationsSettingsSharedViewModel(payload)
