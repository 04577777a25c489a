package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.usecases.telegram.UpdateExternalMessengerChatsUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the update use case lazily from Koin each time it is invoked.
 */
internal class UpdateChatsUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
) : () -> UpdateExternalMessengerChatsUseCase {
    override fun invoke(): UpdateExternalMessengerChatsUseCase {
        // Scoped components use their own scope so scoped definitions apply; otherwise lookup goes
        // to the root scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(
            clazz = UpdateExternalMessengerChatsUseCase::class,
            qualifier = qualifier,
            parameters = function,
        )
    }
}
