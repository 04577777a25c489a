/*
 * Builds the feed's paged UI events. It makes a camera lookup from the location structure, filters
 * each page by type, camera and day, and maps what remains to UI models.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.locations.model.CameraLocationStructure
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi
import kotlinx.collections.immutable.ImmutableSet

internal class EventsPagingTransform(
    private val selectedTypes: ImmutableSet<CameraEventType>,
    private val model: EventFeedViewModel
) {
    fun transform(
        data: PagingData<EventEntity>,
        cameraLocationStructure: CameraLocationStructure?,
        currentCameraIds: ImmutableSet<String>
    ): PagingData<EventUi> {
        // groupBy keeps every camera that shares an id, and a null structure gives a null map, so
        // the mapped events get empty camera names.
        val camsById = cameraLocationStructure?.cameras?.groupBy { it.id }
        val filter = EventEntityFilter(selectedTypes, currentCameraIds, model)
        val mapper = EventEntityMapper(camsById)
        return data
            .filter { filter.matches(it) }
            .map { mapper.toEventUi(it) }
    }
}
