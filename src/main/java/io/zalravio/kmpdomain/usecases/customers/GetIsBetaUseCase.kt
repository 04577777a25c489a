/*
 * Reports the token resolver service's isBeta flag as read at call time; the Unit payload carries
 * no data.
 */
package io.zalravio.kmpdomain.usecases.customers

import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.usecases.UseCase

class GetIsBetaUseCase(
        private val apiTokenResolverService: IApiTokenResolverService,
) : UseCase<Unit, Boolean> {

    override fun execute(payload: Unit): Boolean = apiTokenResolverService.isBeta
}
