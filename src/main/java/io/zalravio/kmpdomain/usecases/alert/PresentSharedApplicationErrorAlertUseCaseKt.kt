/*
 * Adds a flow operator that presents an error alert for each LoadingState emission carrying an
 * error and passes every element on unchanged; the JvmName sets the Java class name that holds it.
 */
@file:JvmName("PresentSharedApplicationErrorAlertUseCaseKt")

package io.zalravio.kmpdomain.usecases.alert

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.SharedApplicationAlert
import io.zalravio.kmpdomain.models.error

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Nothing is presented until the returned flow is collected, and the same retry action is attached
 * to every alert it raises.
 */
fun <T, E: Throwable> Flow<LoadingState<T, E>>.presentErrorAlertWith(
    useCase: PresentSharedApplicationErrorAlertUseCase,
    retryAction: SharedApplicationAlert.Action? = null
) = this.onEach { result ->
    result.error?.let { error ->
        useCase.execute(
            PresentSharedApplicationErrorAlertUseCase.Payload(
                error = error,
                retryAction = retryAction
            )
        )
    }
}
