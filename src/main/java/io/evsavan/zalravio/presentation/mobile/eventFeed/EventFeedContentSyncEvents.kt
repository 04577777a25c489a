/*
 * Copies the paging items loaded so far into the view model as a plain list.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import androidx.paging.compose.LazyPagingItems

import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi

suspend fun syncEventsList(
    viewModel: EventFeedViewModel,
    events: LazyPagingItems<EventUi>
) {
    // itemSnapshotList.items leaves out placeholders for pages not yet loaded, so the list can be
    // shorter than the full item count.
    viewModel.setEventsList(events.itemSnapshotList.items)
}
