/*
 * Activates a promocode through the purchase repository and turns the response into one
 * AcceptPromocodeState. The flow is cold: each collection repeats the request, and an exception
 * from it reaches the collector.
 */
package io.evsavan.zalravio.deeplink.domain.interactor

import io.evsavan.zalravio.application.domain.repository.IPurchaseRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class PromocodeInteractor @Inject constructor(
    private val purchaseRepository: IPurchaseRepository
) : IPromocodeInteractor {

    override fun acceptPromocode(token: String): Flow<AcceptPromocodeState> {
        return flow {
            val response = purchaseRepository.activatePremium(token)
            when {
                response.isSuccessful -> {
                    // A missing body yields Accepted(0).
                    val days = response.body()?.days ?: 0
                    emit(AcceptPromocodeState.Accepted(days))
                }

                // Only 409 gives AlreadyActivated; 422 and any other failure code give NotFound.
                response.code() == 422 -> emit(AcceptPromocodeState.NotFound)
                response.code() == 409 -> emit(AcceptPromocodeState.AlreadyActivated)
                else -> emit(AcceptPromocodeState.NotFound)
            }
        }
    }
}
