/*
 * Hands a full reset to the token resolver service; the Unit payload carries no data.
 */
package io.zalravio.kmpdomain.usecases.customers

import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.usecases.UseCase

class CustomersFullResetUseCase(
        private val apiTokenResolverService: IApiTokenResolverService,
) : UseCase<Unit, Unit> {

    override fun execute(payload: Unit) {
        apiTokenResolverService.fullReset()
    }
}
