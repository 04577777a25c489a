/*
 * Response holding an optional list of event items and an optional more-pages flag.
 */
package io.evsavan.zalravio.cameraEvents.data.model

data class GetEventsResponse(
    val items: List<EventResponse>? = null,
    val hasMore: Boolean? = null,
)
