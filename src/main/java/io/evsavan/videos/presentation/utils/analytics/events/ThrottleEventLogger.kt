/*
 * Rate-limits analytics logging: callers write events into a state flow, and a collector launched
 * on the Default dispatcher at construction passes them through throttleFirst to
 * ZalravioAnalytics.
 */
package io.evsavan.videos.presentation.utils.analytics.events

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.extensions.throttleFirst
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull

/**
 * The default window is 5 * 60 * 1000 = 300,000 ms, and the collector reads it once when it
 * starts.
 */
class ThrottleEventLogger(var waitMillis: Long = 5 * 60 * 1_000) : CoroutineScope {

    private val job = Job()
    override val coroutineContext = Dispatchers.Default + job
    /**
     * Starts as null, which filterNotNull skips; a StateFlow keeps only its latest value, so rapid
     * writes overwrite unread ones.
     */
    private val eventFlow = MutableStateFlow<AnalyticsEvent?>(null)

    init {
        // Logs the first event of each waitMillis window, dropping the rest
        launch {
            eventFlow.filterNotNull().throttleFirst(waitMillis).collect { event ->
                ZalravioAnalytics.getInstance().logEvent(event)
            }
        }
    }

    fun logDelayedEvent(event: AnalyticsEvent) {
        eventFlow.value = event
    }

}
