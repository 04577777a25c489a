package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exposes only the loading state of each recreate result, so callers never see the Result type.
 */
class RecreateMappedFlow(
    private val flow: Flow<*>,
) : Flow<LoadingState<Unit, HttpException>> {
    override suspend fun collect(collector: FlowCollector<LoadingState<Unit, HttpException>>) {
        flow.collect(RecreateMapCollector(collector))
    }
}
