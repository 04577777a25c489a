package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import io.zalravio.kmpdomain.usecases.telegram.BuildExternalMessengerUrlUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the URL builder use case on each call using the given qualifier and parameters.
 */
class BuildExternalMessengerUrlUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> BuildExternalMessengerUrlUseCase {
    override fun invoke(): BuildExternalMessengerUrlUseCase {
        // A scoped component resolves from its own scope, and anything else resolves from the root
        // scope.
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
