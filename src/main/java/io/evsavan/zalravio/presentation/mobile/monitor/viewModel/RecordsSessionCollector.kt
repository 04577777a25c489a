package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

/**
 * Restarts the SD card records session whenever the date, device, storage URL or SD card switch changes.
 */
internal suspend fun MonitorViewModel.processRecordsState() = processRecordsStateImpl()

private suspend fun MonitorViewModel.processRecordsStateImpl() {
    // distinctUntilChanged keeps identical keys from recreating the pager; any changed field
    // restarts the session and cancels the old one.
    combine(
        dateFlow,
        deviceIdFlow,
        localStorageUrlFlow,
        showSdCardSwitchFlow,
        RecordsSessionKeyCombiner(),
    )
        .distinctUntilChanged()
        .transformLatest { key -> SdCardPagerTransform(this@processRecordsStateImpl, key) }
        .collect(RecordsStateCollector(this@processRecordsStateImpl))
}
