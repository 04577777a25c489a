package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import io.zalravio.kmpdomain.models.LoadingState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One Boolean per upstream state, so duplicates are re-emitted and there is no distinct-filtering.
 */
internal class IsLoadingFlow(private val upstream: Flow<LoadingState?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsLoadingCollector(collector))
    }
}
