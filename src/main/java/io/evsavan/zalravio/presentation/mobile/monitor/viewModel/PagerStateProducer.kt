/*
 * Runs one pager's state collection and its full load concurrently inside a callbackFlow producer,
 * and stays open until the channel closes or is cancelled.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.records.domain.SdCardRecordsPager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

internal suspend fun ProducerScope<SdCardRecordsPager.State>.PagerStateProducer(
    pager: SdCardRecordsPager,
) {
    launch { PagerStateCollector(pager) }
    launch { PagerLoadAll(pager) }
    awaitClose(AwaitCloseNoOp)
}
