package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import kotlinx.coroutines.flow.FlowCollector

internal class IsTimerFinishedCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Int> {
    /**
     * Zero and negative values both count as finished.
     */
    override suspend fun emit(value: Int) = collector.emit(value <= 0)
}
