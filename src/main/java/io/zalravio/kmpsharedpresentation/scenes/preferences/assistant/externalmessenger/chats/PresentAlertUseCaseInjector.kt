package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationAlertUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the alert use case lazily from Koin on every call.
 */
internal class PresentAlertUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
) : () -> PresentSharedApplicationAlertUseCase {
    override fun invoke(): PresentSharedApplicationAlertUseCase {
        // The scope choice decides which definitions are visible: the component's own scope if it
        // has one, else root.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(
            clazz = PresentSharedApplicationAlertUseCase::class,
            qualifier = qualifier,
            parameters = function,
        )
    }
}
