/*
 * Declares the entry point for paged camera events between two dates. Omitting cameraId leaves it
 * null, and the event types default to the known entries.
 */
package io.evsavan.zalravio.cameraEvents.domain.useCase

import androidx.paging.PagingData
import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import kotlinx.coroutines.flow.Flow
import java.util.Date

interface GetEventsFlowUseCase {
    operator fun invoke(
        cameraId: String? = null,
        startDate: Date,
        endDate: Date,
        eventTypes: Set<CameraEventType> = CameraEventType.knownEntries,
    ): Flow<PagingData<EventEntity>>
}
