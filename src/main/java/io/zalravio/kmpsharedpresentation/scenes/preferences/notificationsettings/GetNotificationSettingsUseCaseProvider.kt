package io.zalravio.kmpsharedpresentation.scenes.preferences.notificationsettings

import io.zalravio.kmpdomain.usecases.notificationsettings.GetNotificationSettingsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the use case lazily on each call, so the lookup happens at use time, not when the
 * provider is built.
 */
internal class GetNotificationSettingsUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> GetNotificationSettingsUseCase {
    override fun invoke(): GetNotificationSettingsUseCase {
        // A scoped component resolves from its own scope; any other falls back to the root scope
        // of its Koin instance.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
