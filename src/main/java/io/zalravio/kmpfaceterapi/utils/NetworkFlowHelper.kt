package io.zalravio.kmpfaceterapi.utils

import dev.icerock.moko.resources.desc.desc
import fmp.kmpDomain.MRDomain
import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object NetworkFlowHelper {

    // Emits Loading, then either Loaded with the data or Failed with the (converted) error.
    fun <T, E : Throwable> loadingStateFlow(
        action: suspend () -> Result<T>
    ): Flow<LoadingState<T, E>> = flow {
        emit(LoadingState.Loading)
        // This also catches exceptions thrown by the action itself. So an action that throws and
        // one that returns a failed Result both end as Failed.
        val result = action.runCatching {
            this()
        }
        result.onFailure { throwable ->
            emit(LoadingState.Failed(convertIOExceptionToHttpExceptionIfNeeded(throwable) as E))
            return@flow
        }
        result.getOrThrow().apply {
            onSuccess { data ->
                emit(LoadingState.Loaded(data))
            }
            onFailure { throwable ->
                emit(LoadingState.Failed(convertIOExceptionToHttpExceptionIfNeeded(throwable) as E))
                return@flow
            }
        }
    }.flowOn(Dispatchers.IO)

    fun convertIOExceptionToHttpExceptionIfNeeded(throwable: Throwable): Throwable {
        // Any IOException is reported as an HttpException with code 0 and the no-internet message.
        // Cancellation is rethrown, so that it still cancels; any other error that is not an
        // HttpException (a body that does not decode, say) is reported as one with the
        // unknown-error message, so that every caller's cast to HttpException holds.
        return if (throwable is IOException) {
            HttpException(
                code = 0,
                message = MRDomain.strings.error_no_internet_connection.desc()
            )
        } else if (throwable is CancellationException) {
            throw throwable
        } else if (throwable !is HttpException) {
            HttpException.custom(MRDomain.strings.error_unknown.desc())
        } else {
            throwable
        }
    }
}
