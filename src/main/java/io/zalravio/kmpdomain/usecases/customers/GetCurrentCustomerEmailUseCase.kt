/*
 * Reads the email held by the token resolver service; the result is nullable and returned as the
 * service gives it.
 */
package io.zalravio.kmpdomain.usecases.customers

import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpdomain.usecases.UseCase

class GetCurrentCustomerEmailUseCase(
        private val apiTokenResolverService: IApiTokenResolverService,
) : UseCase<Unit, String?> {

    override fun execute(payload: Unit): String? = apiTokenResolverService.email
}
