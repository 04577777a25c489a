package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that passes every upstream string on with only its digits kept.
 */
internal class NumbersOnlyFlow(private val upstream: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(NumbersOnlyCollector(collector))
    }
}
