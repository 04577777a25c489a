/*
 * Contract for activating remote configuration values, returning whether activation succeeded.
 */
package io.evsavan.zalravio.start.domain.usecase

interface ActivateRemoteConfigUseCase {
    suspend fun execute(force: Boolean = false): Boolean
}
