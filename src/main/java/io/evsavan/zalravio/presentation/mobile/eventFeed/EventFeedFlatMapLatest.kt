/*
 * Handles one selected date and set of event types. It turns the date into day bounds and asks the
 * use case for paged events in that window, cached in the screen model scope. It then combines
 * those events with two flows taken from the view model's state and forwards each combined value
 * to the collector.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import androidx.paging.cachedIn
import cafe.adriel.voyager.core.model.screenModelScope
import io.evsavan.zalravio.application.utils.date.getEndOfDay
import io.evsavan.zalravio.application.utils.date.getStartOfDay
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import java.util.Date

// Loads the paged events of the selected day and event types and combines them with the current state.
class EventFeedFlatMapLatest(private val viewModel: EventFeedViewModel) :
    suspend (FlowCollector<Any?>, Pair<Date, ImmutableSet<CameraEventType>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>, value: Pair<Date, ImmutableSet<CameraEventType>>) {
        val selectedDate = value.first

        val eventTypes = value.second

        // emitAll keeps collecting the combined flow, so this call does not return until that flow
        // completes or the coroutine is cancelled.
        return collector.emitAll(
            combine(
                flow = selectedDate
                    .let {
                        // Both bounds are epoch milliseconds taken from the Dates the helpers
                        // return, giving a start-to-end window for the selected day.
                        val startOfSelectedDay = it.getStartOfDay().time
                        val endOfSelectedDay = it.getEndOfDay().time
                        // cachedIn keeps the loaded PagingData in the screen model scope, so later
                        // collectors get the cached pages rather than starting a new load.
                        viewModel.getEventsFlowUseCase.invoke(
                            startAt = startOfSelectedDay,
                            endAt = endOfSelectedDay,
                            eventTypes = eventTypes
                        ).cachedIn(viewModel.screenModelScope)
                    }
                    .distinctUntilChanged(),
                flow2 = `EventFeedViewModel$eventsFlow$lambda$2$$inlined$map$1`(viewModel
                    .container
                    .stateFlow)
                    .distinctUntilChanged(),
                flow3 = `EventFeedViewModel$eventsFlow$lambda$2$$inlined$map$2`(viewModel
                    .container
                    .stateFlow)
                    .distinctUntilChanged(),
                transform = `EventFeedViewModel$eventsFlow$4$3`(eventTypes, viewModel)
            )
        )
    }
}
