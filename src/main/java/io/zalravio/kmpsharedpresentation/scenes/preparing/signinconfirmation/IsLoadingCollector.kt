package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.isLoading

import kotlinx.coroutines.flow.FlowCollector

internal class IsLoadingCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<LoadingState?> {
    /**
     * A null state counts as not loading, so it emits false.
     */
    override suspend fun emit(value: LoadingState?) = collector.emit(value?.isLoading == true)
}
