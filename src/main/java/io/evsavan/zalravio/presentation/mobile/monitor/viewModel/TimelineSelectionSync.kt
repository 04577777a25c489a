package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.application.utils.debounceAfterFirst

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Keeps the displayed timeline range in sync with the selected hour.
 *
 * The pipeline is a `combine` of three sources:
 *   1. `timelineSelectionModeStateFlow` — is selection mode active?
 *   2. `isStartedState` — has playback started?
 *   3. The selected hour from the state, debounced after its first emission.
 *
 * `distinctUntilChanged` after the combine guarantees one reaction per
 * distinct `(mode, isStarted, selection)` tuple:
 *   - `selectionModeIsOn && selection != null` → widen + snap onto events
 *     via `resolveDisplayedRange`.
 *   - everything else → pass-through (`displayedDate = wideTimelineDate`).
 */
internal suspend fun MonitorViewModel.syncTimelineSelection() {
    // Changes in isStarted still re-run the branch even though the value is discarded below, so
    // restarting playback re-applies the current range.
    combine(
        monitorStateManager.timelineSelectionModeStateFlow,
        isStartedState,
        state.map { it.hourIsSelectedState?.date }
            .distinctUntilChanged()
            .debounceAfterFirst(MonitorViewModel.EVENTS_QUERY_DEBOUNCE)
    ) { selectionMode, isStarted, selectedHour ->
        Triple(selectionMode, isStarted, selectedHour)
    }
        .distinctUntilChanged()
        .collect { (selectionMode, _, selectedHour) ->
            if (selectionMode.isOn() && selectedHour != null) {
                // Events are read once here and are not part of the combine, so a change in events
                // alone does not re-snap the range.
                val resolved = resolveDisplayedRange(
                    selectedHour = selectedHour,
                    events = state.value.events,
                )
                // All three dates are written in one update so observers never see a mix of old
                // and new ranges.
                updateState {
                    it.copy(
                        wideTimelineDate = resolved.wideTimelineDate,
                        selectedDate = resolved.selectedDate,
                        displayedDate = resolved.displayedDate,
                    )
                }
            } else {
                // Leaving selection mode or clearing the hour resets the displayed range to the
                // wide range, keeping wide and displayed consistent.
                updateState { it.copy(displayedDate = it.wideTimelineDate) }
            }
        }
}
