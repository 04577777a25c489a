/*
 * Pairs cameras by delegating to two clients: a REST client for registration tokens, camera types,
 * price requests and token lookups, and a discovery API that is called at a camera's own endpoint
 * address. For endpoint calls, the URL is built by appending one path segment to the given
 * address. Most methods turn exceptions into a failed Result, but getRegistrationToken lets them
 * propagate, and fetchFCTypes drops them.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.data.repository

import android.net.Uri
import io.evsavan.zalravio.appcomponent.data.provider.IFCTypesProvider
import io.evsavan.zalravio.application.WsDiscoveryRestApi
import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequest
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain.IFCPairingRepository
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneDto
import io.evsavan.zalravio.nagibstream.data.dto.RegisterCameraDto
import javax.inject.Inject

class FCPairingRepository @Inject constructor(
    private val restClient: CameraphoneRestClient,
    private val wsDiscoveryApi: WsDiscoveryRestApi,
    private val fcTypesProvider: IFCTypesProvider,
) : IFCPairingRepository {

    /**
     * Exceptions from the client reach the caller directly instead of becoming a failed Result.
     */
    override suspend fun getRegistrationToken(): String {
        return restClient.getRegistrationToken().registrationToken
    }

    override suspend fun registerWiredCamera(
        endpointAddress: String,
        token: String,
        environment: String?
    ): Result<Unit> {
        return runCatching {
            val path = Uri.parse(endpointAddress)
                .buildUpon()
                .appendPath("register")
                .build()
                .toString()
            val registerCameraDto = RegisterCameraDto(
                registrationToken = token,
                environment = environment
            )
            wsDiscoveryApi.registerWiredCamera(path, registerCameraDto)
        }
    }

    override suspend fun getZalravioCameraInfo(endpointAddress: String): Result<DiscoveredZalravioCameraInfo> {
        return runCatching {
            // Built the same way as the register path, here ending in "/info".
            val path = Uri.parse(endpointAddress)
                .buildUpon()
                .appendPath("info")
                .build()
                .toString()
            wsDiscoveryApi.zalravioCameraInfo(path)
        }
    }

    override suspend fun fetchFCTypes() {
        // On failure nothing is reported, so the provider keeps its previous types and the caller
        // cannot tell that the fetch failed.
        runCatching {
            restClient.getFCTypes()
        }.onSuccess {
            fcTypesProvider.setFCTypes(it)
        }
    }

    override suspend fun sendPriceRequest(request: List<PriceRequest>): Result<Unit> {
        return kotlin.runCatching {
            restClient.sendPriceRequest(request)
        }
    }

    override suspend fun getZalravioCameraByToken(registrationToken: String): Result<CameraphoneDto> {
        // Lookup failures are returned as a failed Result rather than thrown.
        return runCatching {
            restClient.getZalravioCameraByToken(registrationToken)
        }
    }
}
