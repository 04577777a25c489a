/*
 * Filters UI records by the selected event types, then passes the result to
 * addRecordingItemIfNeeded, so the filter can never remove an item that step adds.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.records.model.RecordUi
import kotlinx.collections.immutable.ImmutableSet

internal fun filterRecordsLambda(model: MonitorViewModel, records: List<RecordUi>, eventTypes: ImmutableSet<CameraEventType>, enabled: Boolean): List<RecordUi> {
    val filtered = model.filterByEventTypes(records, eventTypes, enabled)
    return model.addRecordingItemIfNeeded(filtered)
}
