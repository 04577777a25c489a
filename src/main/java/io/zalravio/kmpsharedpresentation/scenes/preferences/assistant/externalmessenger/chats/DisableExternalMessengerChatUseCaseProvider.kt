package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.usecases.telegram.DisableExternalMessengerChatUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves the use case from Koin each time it is invoked, so callers get whatever the
 * container's definition yields at that moment.
 */
class DisableExternalMessengerChatUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null
) : Function0<DisableExternalMessengerChatUseCase> {
    override fun invoke(): DisableExternalMessengerChatUseCase {
        // A scoped component resolves from its own scope; any other component falls back to the
        // root scope of its Koin instance.
        val scope =
            if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(DisableExternalMessengerChatUseCase::class, qualifier, parameters)
    }
}
