package io.zalravio.kmpservices.services

import io.zalravio.kmpdomain.gateways.IArchiveExportGateway
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the gateway lazily, preferring the component's own scope when it has one and otherwise
 * using the root scope.
 */
private class ArchiveExportGatewayProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> IArchiveExportGateway {
    /**
     * The root scope is also used when a scope component yields null for this type.
     */
    override fun invoke(): IArchiveExportGateway =
        (component as? KoinScopeComponent)?.scope?.get(
            clazz = IArchiveExportGateway::class,
            qualifier = qualifier,
            parameters = parameters,
        ) ?: component.koin.scopeRegistry.rootScope.get(
            clazz = IArchiveExportGateway::class,
            qualifier = qualifier,
            parameters = parameters,
        )
}
