/*
 * Holds the screen state for people counting reporting and builds it from the domain settings,
 * replacing missing values with defaults.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import io.evsavan.zalravio.cameraControls.domain.PeopleCountingReportingSettings
import io.evsavan.zalravio.timelapse.domain.model.TimelapseChat
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableSet

data class PeopleCountingSettingsUi(
    val enabled: Boolean = false,
    val selectedChats: ImmutableSet<TimelapseChat> = persistentSetOf(),
) {
    companion object {
        /**
         * A null isEnabled becomes false through the == true check, and null chats become an empty
         * set, so settings with both fields null give PeopleCountingSettingsUi(false, empty).
         */
        fun fromSettings(settings: PeopleCountingReportingSettings) = PeopleCountingSettingsUi(
            enabled = settings.isEnabled == true,
            selectedChats = settings.chats?.toImmutableSet() ?: persistentSetOf(),
        )
    }
}
