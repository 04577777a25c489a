package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.distinctUntilChangedBy

/**
 * Подписка на смену режима выбора на таймлайне; реагирует только на переключение isOn.
 */
internal suspend fun MonitorViewModel.observeTimelineSelection() {
    // Only a change of isOn reaches the collector; other field updates in the selection state are
    // dropped as duplicates.
    monitorStateManager.timelineSelectionModeStateFlow
        .distinctUntilChangedBy { it.isOn() }
        .collect(
            TimelineSelectionModeCollector(this)
        )
}
