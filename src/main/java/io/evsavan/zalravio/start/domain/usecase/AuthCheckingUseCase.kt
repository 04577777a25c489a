/*
 * Contract that decides whether the stored session belongs to an authenticated user.
 */
package io.evsavan.zalravio.start.domain.usecase

import io.evsavan.zalravio.start.domain.model.AuthCheckingResult

interface AuthCheckingUseCase {
    suspend operator fun invoke(): AuthCheckingResult
}
