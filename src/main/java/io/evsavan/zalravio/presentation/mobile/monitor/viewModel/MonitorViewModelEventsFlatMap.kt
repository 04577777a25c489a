/*
 * Turns a selected day and an optional topic set into paged camera events for the monitor screen.
 * The invoke operator asks the view model's use case for events between the day's start and end,
 * then forwards the pages to the given collector until the stream ends or the call is cancelled.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import cafe.adriel.voyager.core.model.screenModelScope

import io.evsavan.zalravio.application.utils.date.getEndOfDay
import io.evsavan.zalravio.application.utils.date.getStartOfDay

import java.util.Date

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal class MonitorViewModelEventsFlatMap(
    private val viewModel: MonitorViewModel
) {
    // Emits the paged events of the whole selected day, filtered by topics and cached for the lifetime of this collection.
    suspend operator fun invoke(
        collector: FlowCollector<PagingData<*>>,
        pair: Pair<Date,ImmutableSet<String>?>
    ) {
        // The topics value may be null and is passed to the use case unchanged.
        val (date, topics) = pair
        // The scope opened here owns the paging cache, so the cache lives only while this call is
        // collecting.
        coroutineScope {
            // The cache holds the original pair items, and only each pair's first element reaches
            // the collector.
            val events = viewModel
                .getEventsFlowUseCase(
                    viewModel.cameraId,
                    date.getStartOfDay().time,
                    date.getEndOfDay().time,
                    topics
                )
                .cachedIn(this)
                .map { pagingData ->
                    pagingData.map { it.first }
                }
            collector.emitAll(events)
        }
    }
}
