/*
 * Suspends while smoothly scrolling the given lazy list back to its first item.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.sections

import androidx.compose.foundation.lazy.LazyListState

suspend fun animateEventsToTop(listState: LazyListState) {
    listState.animateScrollToItem(0)
}
