/*
 * Declares the pairing repository contract: token and camera lookups, wired camera registration
 * and price request submission. Every call suspends, and most report failure through Result rather
 * than by throwing.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain

import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequest
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneDto

interface IFCPairingRepository {
    suspend fun getRegistrationToken(): String
    suspend fun getZalravioCameraInfo(endpointAddress: String): Result<DiscoveredZalravioCameraInfo>
    suspend fun fetchFCTypes()
    suspend fun getZalravioCameraByToken(registrationToken: String): Result<CameraphoneDto>
    /**
     * environment is nullable, so callers may register without one.
     */
    suspend fun registerWiredCamera(
        endpointAddress: String,
        token: String,
        environment: String?
    ): Result<Unit>

    suspend fun sendPriceRequest(request: List<PriceRequest>): Result<Unit>
}
