/*
 * Orbit reducer that sets the timelapse enabled flag in a single state update and fills in default
 * days and chats only when enabling with an empty selection.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import io.evsavan.zalravio.presentation.mobile.timelapse.TimelapseSettingsViewModel.DayOfWeek
import io.evsavan.zalravio.presentation.mobile.timelapse.TimelapseSettingsViewModel.Event
import io.evsavan.zalravio.presentation.mobile.timelapse.TimelapseSettingsViewModel.State
import io.evsavan.zalravio.timelapse.domain.model.TimelapseChat
import kotlinx.collections.immutable.toImmutableSet
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<State, Event>.setEnabled(enabled: Boolean) {
    reduce {
        // When enabling with nothing selected, fall back to weekday defaults and all available chats
        val days = state.selectedDays.ifEmpty {
            if (enabled) DayOfWeek.weekdayDefaults else state.selectedDays
        }

        val chats = state.selectedChats.ifEmpty {
            if (enabled) {
                // Each available chat is narrowed to a TimelapseChat of its id and platform; a
                // non-empty selection is kept as is, so disabling never clears earlier choices.
                state.availableChats.map { TimelapseChat(it.chatId, it.platform) }.toImmutableSet()
            } else {
                state.selectedChats
            }
        }

        state.copy(
            enabled = enabled,
            selectedDays = days,
            selectedChats = chats,
        )
    }
}
