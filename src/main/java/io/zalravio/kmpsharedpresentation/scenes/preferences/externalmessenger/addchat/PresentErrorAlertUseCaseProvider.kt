package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the error alert use case lazily on each call, not once at construction.
 */
class PresentErrorAlertUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> PresentSharedApplicationErrorAlertUseCase {
    override fun invoke(): PresentSharedApplicationErrorAlertUseCase {
        // A scoped component resolves from its own scope, and anything else resolves from the root
        // scope.
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
