package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationAlertUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PresentSharedApplicationAlertProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PresentSharedApplicationAlertUseCase {
    /**
     * A scope component resolves from its own scope. Any other component falls back to the root
     * scope, so a scoped definition is not found from there.
     */
    override fun invoke(): PresentSharedApplicationAlertUseCase = when (component) {
        is KoinScopeComponent -> component.scope
        else -> component.getKoin().scopeRegistry.rootScope
    }.get<PresentSharedApplicationAlertUseCase>(
        qualifier = qualifier,
        parameters = parameters,
    )
}
