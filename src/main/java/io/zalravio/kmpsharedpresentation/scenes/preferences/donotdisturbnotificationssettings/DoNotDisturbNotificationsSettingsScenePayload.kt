/*
 * Holds one appearance callback that does nothing by default.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.donotdisturbnotificationssettings

data class DoNotDisturbNotificationsSettingsScenePayload(
    val onAppear: () -> Unit = {},
)
