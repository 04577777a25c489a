package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpdomain.usecases.alert.PresentSaveVideoToGalleryUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PresentSaveVideoToGalleryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PresentSaveVideoToGalleryUseCase {
    /**
     * A scope component resolves from its own scope, otherwise from the root scope. A new lookup
     * is made on every call, not cached.
     */
    override fun invoke(): PresentSaveVideoToGalleryUseCase = when (component) {
        is KoinScopeComponent -> component.scope
        else -> component.getKoin().scopeRegistry.rootScope
    }.get<PresentSaveVideoToGalleryUseCase>(
        qualifier = qualifier,
        parameters = parameters,
    )
}
