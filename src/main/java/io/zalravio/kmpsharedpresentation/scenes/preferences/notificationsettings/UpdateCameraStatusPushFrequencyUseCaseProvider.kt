package io.zalravio.kmpsharedpresentation.scenes.preferences.notificationsettings

import io.zalravio.kmpdomain.usecases.notificationsettings.UpdateCameraStatusPushFrequencyUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the use case on each call rather than once, so every invocation asks Koin again.
 */
internal class UpdateCameraStatusPushFrequencyUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> UpdateCameraStatusPushFrequencyUseCase {
    override fun invoke(): UpdateCameraStatusPushFrequencyUseCase {
        // Scoped components use their own scope so scoped bindings are found; others use the root
        // scope.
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
