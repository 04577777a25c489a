package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow with one Boolean per upstream tick, so duplicate values are repeated rather than
 * dropped.
 */
internal class IsTimerFinishedFlow(private val upstream: Flow<Int>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsTimerFinishedCollector(collector))
    }
}
