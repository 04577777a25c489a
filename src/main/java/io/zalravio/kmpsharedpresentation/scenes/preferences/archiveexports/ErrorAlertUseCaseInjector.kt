package io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports

import io.zalravio.kmpdomain.usecases.alert.PresentSharedApplicationErrorAlertUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the use case from the component's own scope, or from the root scope otherwise.
public class ErrorAlertUseCaseInjector(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> PresentSharedApplicationErrorAlertUseCase {
  /**
   * Each call performs a fresh lookup, so a scoped component sees only definitions visible from
   * its scope; qualifier and parameters are passed through unchanged, and a null qualifier selects
   * the unqualified definition.
   */
  override fun invoke(): PresentSharedApplicationErrorAlertUseCase =
      (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(qualifier = qualifier,
          parameters = parameters, )
}
