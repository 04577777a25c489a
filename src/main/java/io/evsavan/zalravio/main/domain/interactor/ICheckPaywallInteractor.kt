/*
 * Contract for deciding whether the paywall should appear.
 */
package io.evsavan.zalravio.main.domain.interactor

interface ICheckPaywallInteractor {
    fun isNeedToShowPaywall(): Boolean
}
