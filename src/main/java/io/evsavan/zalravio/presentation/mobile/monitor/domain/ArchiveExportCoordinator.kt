/*
 * Runs the archive export only after a storage-permission check. If permission is missing, the
 * flow emits NeedStoragePermission once and completes without calling the use case. Otherwise it
 * forwards each LoadingState from the use case as the matching Result. The flow builder is cold,
 * so the check runs again on every collection.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.domain

import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.archive.CreateArchiveExportRequest
import io.zalravio.kmpdomain.usecases.archive.CreateArchiveExportUseCase

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Объединяет [PermissionsChecker] и [CreateArchiveExportUseCase] для сценария экспорта
 */
class ArchiveExportCoordinator @Inject constructor(
    private val permissionsChecker: PermissionsChecker,
    private val createArchiveExportUseCase: CreateArchiveExportUseCase,
) {
    fun executeFlow(request: CreateArchiveExportRequest): Flow<Result> = flow {
        if (!permissionsChecker.hasStoragePermission()) {
            emit(Result.NeedStoragePermission)
            return@flow
        }
        createArchiveExportUseCase.executeFlow(request).collect { state ->
            when (state) {
                is LoadingState.Loading -> emit(Result.Loading)
                is LoadingState.Failed -> emit(Result.Failed)
                is LoadingState.Loaded -> emit(Result.Success)
            }
        }
    }

    /**
     * Loading, Failed and Success mirror the use case's states, while NeedStoragePermission comes
     * only from the failed check.
     */
    sealed interface Result {
        data object NeedStoragePermission : Result
        data object Loading : Result
        data object Failed : Result
        data object Success : Result
    }
}
