/*
 * Turns a records session key into pager states, either a single error state or a fresh pager's
 * live states, and emits them all downstream.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.records.domain.SdCardRecordsPager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Manages pager lifecycle: creates a new pager for the key, or null-resets when showSdCard is false.
 */
internal suspend fun FlowCollector<SdCardRecordsPager.State>.SdCardPagerTransform(
    model: MonitorViewModel,
    key: MonitorViewModel.RecordsSessionKey,
) {
    // When the SD card is hidden, the stored pager is dropped and a single state with isError true
    // is emitted.
    val innerFlow = if (!key.showSdCard) {
        model.recordsPager = null
        flowOf(
            SdCardRecordsPager.State(
                isLoadingNextPage = false,
                isError = true,
            )
        )
    } else {
        val pager = SdCardRecordsPager(
            mqttRepository = model.mqttRepository,
            deviceId = key.deviceId,
            date = key.startOfDay,
            localStorageUrl = key.localStorageUrl,
        )
        model.recordsPager = pager
        // This flow stays open until the collector stops, so the emitAll below suspends for that
        // whole time.
        callbackFlow<SdCardRecordsPager.State> { PagerStateProducer(pager) }
    }
    emitAll(innerFlow)
}
