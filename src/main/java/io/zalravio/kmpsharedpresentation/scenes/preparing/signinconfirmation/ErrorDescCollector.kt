package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import dev.icerock.moko.resources.desc.StringDesc
import dev.icerock.moko.resources.desc.desc

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpsharedpresentation.MR

import kotlinx.coroutines.flow.FlowCollector

// Maps a failed loading state to the error text to show; any other state clears it.
internal class ErrorDescCollector(private val collector: FlowCollector<StringDesc?>) : FlowCollector<LoadingState?> {
    override suspend fun emit(value: LoadingState?) {
        when (value) {
            is LoadingState.Failed -> {
                // The error of a Failed state must be an HttpException, or this cast throws and
                // the emit fails.
                val error = value.error as HttpException
                // The bad-request check comes first, so it wins if a response matches both checks.
                // For other statuses the message is used, falling back to the status code.
                val errorDesc = when {
                    error.isBadRequest -> MR.strings.sign_in_confirmation_error_text.desc()
                    error.isTooManyRequests -> MR.strings.sign_in_confirmation_error_text_too_many_attempts.desc()
                    else -> error.localizedMessage ?: error.statusCode.toString().desc()
                }
                collector.emit(errorDesc)
            }

            else -> {
                // Every non-failed state, including null and loading, emits null, which clears
                // earlier error text.
                collector.emit(null)
            }
        }
    }
}
