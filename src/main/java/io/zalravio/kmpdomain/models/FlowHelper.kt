/*
 * Turns a suspending Result-returning action into a cold flow of loading states. The action runs
 * on Dispatchers.IO, and collectors receive the states in their own context.
 */
package io.zalravio.kmpdomain.models

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object FlowHelper {
    fun <T, E: Throwable> loadingStateFlow(action: suspend () -> Result<T>): Flow<LoadingState<T, E>> {
        return flow {
            // Loading is emitted before the action runs, so collectors always see it first.
            emit(LoadingState.Loading)
            val result = action()
            if (result.isSuccess) {
                emit(LoadingState.Loaded(result.getOrThrow()))
            }
            result.exceptionOrNull()?.let { error ->
                emit(LoadingState.Failed(error as E))
            }
        }
            .flowOn(Dispatchers.IO)
    }
}
