/*
 * Declares one check that answers whether the paywall should be shown now.
 */
package io.evsavan.zalravio.main.domain.usecase

interface CheckPaywallIsRequiredUseCase {

    fun invoke() : Boolean
}
