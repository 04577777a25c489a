package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.isLoading
import kotlinx.coroutines.flow.FlowCollector

class SignInConfirmationLoadingFlowCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast fails at emit time for non-LoadingState items; a null item yields
        // false.
        downstream.emit((value as LoadingState?)?.isLoading() ?: false)
    }
}
