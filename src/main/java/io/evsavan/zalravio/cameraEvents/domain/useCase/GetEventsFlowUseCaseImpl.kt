/*
 * Works out which cameras to query and passes the request to EventsRepository's paged flow. A
 * given cameraId becomes a one-element list. Otherwise the ids come from
 * CameraDataSource.getCameras(), which is read once when invoke runs, so cameras added later are
 * not part of the returned flow.
 */
package io.evsavan.zalravio.cameraEvents.domain.useCase

import androidx.paging.PagingData
import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.cameraEvents.domain.repository.EventsRepository
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import kotlinx.coroutines.flow.Flow
import java.util.Date
import javax.inject.Inject

class GetEventsFlowUseCaseImpl @Inject constructor(
    private val eventsRepository: EventsRepository,
    private val cameraDataSource: CameraDataSource
) : GetEventsFlowUseCase {

    override operator fun invoke(
        cameraId: String?,
        startDate: Date,
        endDate: Date,
        eventTypes: Set<CameraEventType>,
    ): Flow<PagingData<EventEntity>> {
        // Without a camera id, events of all known cameras are requested
        val cameraIds: List<String> = cameraId?.let { listOf(it) } ?: cameraDataSource.getCameras().map { it.id }
        // If getCameras() yields no cameras, the empty id list is still passed on to the
        // repository.
        return eventsRepository.getPagingEventsFlow(cameraIds, startDate, endDate, eventTypes)
    }
}
