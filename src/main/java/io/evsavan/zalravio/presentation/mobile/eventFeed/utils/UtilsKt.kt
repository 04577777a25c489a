/*
 * Reads a feed item with peek, which starts no page load, and returns null instead of throwing
 * when the read fails.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.utils

import androidx.paging.compose.LazyPagingItems
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi

fun LazyPagingItems<EventUi>.safePeek(index: Int): EventUi? {
    return try {
        peek(index)
    } catch (e: Exception) {
        null
    }
}
