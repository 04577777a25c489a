/*
 * Outcomes of a promocode activation; only Accepted carries a value, the granted days.
 */
package io.evsavan.zalravio.deeplink.domain.interactor

sealed class AcceptPromocodeState {
    data class Accepted(val days: Int) : AcceptPromocodeState()
    object AlreadyActivated : AcceptPromocodeState()
    object NotFound : AcceptPromocodeState()
}
