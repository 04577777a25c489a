/*
 * Suspends while the given SD card pager loads all its records.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.records.domain.SdCardRecordsPager

internal suspend fun PagerLoadAll(pager: SdCardRecordsPager) = pager.loadAll()
