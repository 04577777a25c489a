package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import dev.icerock.moko.resources.desc.ResourceFormattedStringDesc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that wraps the upstream collection, so each collector gets its own formatted text for
 * every tick.
 */
internal class TimerTextFlow(private val upstream: Flow<Int>) : Flow<ResourceFormattedStringDesc> {
    override suspend fun collect(collector: FlowCollector<ResourceFormattedStringDesc>) {
        upstream.collect(TimerTextCollector(collector))
    }
}
