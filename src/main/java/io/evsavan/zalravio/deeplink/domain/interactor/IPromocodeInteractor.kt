/*
 * Contract for activating a promocode token, reporting the result as a Flow.
 */
package io.evsavan.zalravio.deeplink.domain.interactor

import kotlinx.coroutines.flow.Flow

interface IPromocodeInteractor {
    fun acceptPromocode(token: String): Flow<AcceptPromocodeState>
}
