/*
 * Checks that a TimelineModelsDataSource stops collecting the fragments flow once the scope it was
 * given is cancelled. It does this by watching the StateFlow's subscriber count rise to one and
 * then fall back to zero.
 */
package io.evsavan.zalravio.timeline.presentation.viewmodel

import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test

class TimelineModelsDataSourceTest {

    @Test
    fun stopsReadingTheArchiveOnceItsScopeIsCancelled() {
        val fragments = MutableStateFlow<List<ArchiveFragmentModel>>(emptyList())
        val scope = CoroutineScope(Job())
        TimelineModelsDataSource(fakeByName(), "camera", fragments, scope)

        runBlocking {
            // Waiting for one subscriber first keeps the cancel from running before the collector
            // exists. Each wait is capped at five seconds, so a leak fails the test instead of
            // hanging it.
            withTimeout(5_000) { fragments.subscriptionCount.first { it == 1 } }
            scope.cancel()
            withTimeout(5_000) { fragments.subscriptionCount.first { it == 0 } }
        }
    }
}
