/*
 * Collects the pager's state inside a producer scope through a StateSendingCollector built on that
 * scope.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.records.domain.SdCardRecordsPager
import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<SdCardRecordsPager.State>.PagerStateCollector(
    pager: SdCardRecordsPager,
) {
    pager.state.collect(StateSendingCollector(this))
}
