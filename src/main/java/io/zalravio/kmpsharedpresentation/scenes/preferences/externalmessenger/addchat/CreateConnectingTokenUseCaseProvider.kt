package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import io.zalravio.kmpdomain.usecases.telegram.CreateExternalMessengerConnectingTokenUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the token use case on each call, so every call goes back to Koin.
 */
class CreateConnectingTokenUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> CreateExternalMessengerConnectingTokenUseCase {
    override fun invoke(): CreateExternalMessengerConnectingTokenUseCase {
        // A scoped component resolves from its own scope, and anything else resolves from the root
        // scope.
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
