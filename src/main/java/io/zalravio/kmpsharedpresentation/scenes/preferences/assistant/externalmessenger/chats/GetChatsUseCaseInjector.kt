package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the chats use case lazily from Koin at each invocation instead of at construction.
 */
internal class GetChatsUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
) : () -> GetExternalMessengerChatsUseCase {
    override fun invoke(): GetExternalMessengerChatsUseCase {
        // A scoped component resolves from its own scope; any other component falls back to the
        // root scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(
            clazz = GetExternalMessengerChatsUseCase::class,
            qualifier = qualifier,
            parameters = function,
        )
    }
}
