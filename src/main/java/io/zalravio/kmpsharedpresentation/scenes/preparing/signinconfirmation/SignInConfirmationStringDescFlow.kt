package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import dev.icerock.moko.resources.desc.StringDesc
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts any upstream flow to StringDesc values; conversion happens per item in
 * SignInConfirmationStringDescFlowCollector, collected lazily on each collect.
 */
class SignInConfirmationStringDescFlow<T>(private val upstream: Flow<T>) : Flow<StringDesc> {
    override suspend fun collect(collector: FlowCollector<StringDesc>) {
        upstream.collect(SignInConfirmationStringDescFlowCollector(collector))
    }
}
