/*
 * Client for subscribing to and unsubscribing from push notifications on a single endpoint path,
 * using POST or DELETE. Each call builds a RequestConfig that requires authentication, names the
 * BearerAuth scheme and has empty query and header maps. It passes that config and a body to a
 * request helper inherited from ApiClient, then wraps the raw response in an HttpResponse whose
 * body type is Unit.
 */
package io.zalravio.kmpfaceterapi.api

import io.zalravio.kmpfaceterapi.infrastructure.ApiClient
import io.zalravio.kmpfaceterapi.infrastructure.HttpResponse
import io.zalravio.kmpfaceterapi.infrastructure.RequestConfig
import io.zalravio.kmpfaceterapi.infrastructure.RequestMethod
import io.zalravio.kmpfaceterapi.infrastructure.TypedBodyProvider
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

@Suppress("ArrayInDataClass")
open class PushNotificationsApi : ApiClient {

    /**
     * Builds its own HTTP client from an optional engine and config, defaulting to the shown base
     * URL and the shared default Json settings.
     */
    constructor(
        baseUrl: String = "https://cloud.service.example",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT,
    ) : super(
        baseUrl = baseUrl,
        httpClientEngine = httpClientEngine,
        httpClientConfig = httpClientConfig,
        jsonSerializer = jsonSerializer
    )

    /**
     * Uses a caller-supplied HttpClient instead of building one.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient,
    ) : super(
        baseUrl = baseUrl,
        httpClient = httpClient
    )

    /**
     * @param body  (optional)
     * @return HttpResponse<Unit>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun subscribePushNotifications(body: String? = null) : HttpResponse<Unit> {
        // Auth scheme names, passed to the request helper together with requiresAuthentication.
        val localVariableAuthNames = listOf<String>("BearerAuth")

        val localVariableBody = body
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<String>(
            method = RequestMethod.POST,
            path = "/public/api/v1/pushnotifications/subscription",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        // Sends the optional string body through the JSON request helper. A null body is passed on
        // unchanged.
        val localVarResponse = jsonRequest(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<Unit>()))
    }


    /**
     * @return HttpResponse<Unit>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun unsubscribePushNotifications() : HttpResponse<Unit> {
        val localVariableAuthNames = listOf<String>("BearerAuth")

        // DELETE sends no payload, so EmptyContent goes through the plain request helper rather
        // than the JSON one.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<EmptyContent>(
            method = RequestMethod.DELETE,
            path = "/public/api/v1/pushnotifications/subscription",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
        )

        val localVarResponse = request(localVariableConfig, localVariableBody, localVariableAuthNames)

        return HttpResponse(localVarResponse, TypedBodyProvider(typeInfo<Unit>()))
    }


}
