/*
 * Contract reporting whether the installed build is below the required minimum version.
 */
package io.evsavan.zalravio.start.domain.usecase

interface CheckForceUpdateUseCase {
    operator fun invoke(): Boolean
}
