package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps upstream items to a loading flag; each collect starts a fresh upstream collection.
 */
class SignInConfirmationLoadingFlow<T>(private val upstream: Flow<T>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SignInConfirmationLoadingFlowCollector(collector))
    }
}
