package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import kotlinx.coroutines.flow.FlowCollector

class SignInConfirmationVoidFlowCollector<T>(private val downstream: FlowCollector<Void?>) : FlowCollector<T> {
    /**
     * Drops the value and always emits null, so only the count and timing of upstream items
     * survive.
     */
    override suspend fun emit(value: T) {
        downstream.emit(null)
    }
}
