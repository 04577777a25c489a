/*
 * Fetches a Telegram auth token and submits price requests through a single client. Both calls
 * throw IllegalStateException on any non-success status, and the token call also throws when the
 * body is missing.
 */
package io.evsavan.zalravio.cameras.data.repository

import io.evsavan.zalravio.application.data.network.CameraphoneRestApi
import io.evsavan.zalravio.application.data.network.model.response.toDomain
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequest
import io.evsavan.zalravio.cameraRegistration.domain.model.TelegramAuthToken
import io.evsavan.zalravio.cameras.domain.repository.CommonInfoRepository
import javax.inject.Inject

class CommonInfoRepositoryImpl @Inject constructor(
    private val cameraphoneApi: CameraphoneRestApi
) : CommonInfoRepository {
    override suspend fun getTelegramAuthToken(): TelegramAuthToken {
        val tokenResponse = cameraphoneApi.getTelegramAuthToken()
        if (!tokenResponse.isSuccessful) {
            error("Failed to get token. Code ${tokenResponse.code()}. ${tokenResponse.message()}")
        }
        return tokenResponse.body()?.toDomain() ?: error("Token body is empty")
    }

    /**
     * The whole list is sent in one call, and the response body is ignored.
     */
    override suspend fun sendPriceRequest(request: List<PriceRequest>) {
        val resp = cameraphoneApi.sendPriceRequest(request)
        if (!resp.isSuccessful) {
            error("Failed to request the price: bad status code ${resp.code()}")
        }
    }
}
