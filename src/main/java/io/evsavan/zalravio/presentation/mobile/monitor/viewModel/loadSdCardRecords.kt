/*
 * A suspend wrapper that hands the whole load to the pager and returns once its loadAll returns.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.records.domain.SdCardRecordsPager

/** Подгружает все страницы SD-записей. */
internal suspend fun loadSdCardRecords(sdCardRecordsPager: SdCardRecordsPager) {
    sdCardRecordsPager.loadAll()
}
