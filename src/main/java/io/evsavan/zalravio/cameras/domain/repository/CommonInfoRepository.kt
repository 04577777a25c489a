/*
 * Declares two suspending calls: fetching a Telegram auth token and sending a batch of price
 * requests.
 */
package io.evsavan.zalravio.cameras.domain.repository

import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequest
import io.evsavan.zalravio.cameraRegistration.domain.model.TelegramAuthToken

interface CommonInfoRepository {
    suspend fun getTelegramAuthToken(): TelegramAuthToken
    suspend fun sendPriceRequest(request: List<PriceRequest>)
}
