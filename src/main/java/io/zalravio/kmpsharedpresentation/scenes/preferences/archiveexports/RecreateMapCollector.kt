package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.usecases.archive.RecreateArchiveExportUseCase

import kotlinx.coroutines.flow.FlowCollector

class RecreateMapCollector<T>(
    private val collector: FlowCollector<LoadingState<Unit, HttpException>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every upstream value must be a RecreateArchiveExportUseCase.Result, or the cast throws
        // and ends the collection.
        collector.emit(value = (value as RecreateArchiveExportUseCase.Result).loadingState)
    }
}
