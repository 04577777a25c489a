/*
 * Creates a SendFeedbackUseCase over the feedback gateway resolved from the Koin scope, ignoring
 * the call parameters.
 */
package io.zalravio.kmpdomain.di

import io.zalravio.kmpdomain.gateways.IFeedbackGateway
import io.zalravio.kmpdomain.usecases.feedback.SendFeedbackUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SendFeedbackUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The gateway is resolved by its declared type, because Koin's get is reified.
        val gateway: IFeedbackGateway = scope.get()
        return SendFeedbackUseCase(gateway)
    }
}
