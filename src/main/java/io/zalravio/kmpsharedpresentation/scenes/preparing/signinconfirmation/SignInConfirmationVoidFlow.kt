package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exposes upstream as a Void? flow, turning every item into a bare signal with no payload.
 */
class SignInConfirmationVoidFlow<T>(private val upstream: Flow<T>) : Flow<Void?> {
    override suspend fun collect(collector: FlowCollector<Void?>) {
        upstream.collect(SignInConfirmationVoidFlowCollector(collector))
    }
}
