package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the error alert use case lazily from Koin on each invocation.
 */
internal class PresentErrorAlertUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
) : () -> PresentSharedApplicationErrorAlertUseCase {
    override fun invoke(): PresentSharedApplicationErrorAlertUseCase {
        // Falls back to the root scope when the component has no scope of its own.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(
            clazz = PresentSharedApplicationErrorAlertUseCase::class,
            qualifier = qualifier,
            parameters = function,
        )
    }
}
