/*
 * Wraps five authenticated REST calls for linking external messenger chats: connecting a chat,
 * getting a one-time connecting token, disabling a chat, listing chats and updating a chat's AI
 * settings. Each method builds a RequestConfig with an HTTP method, a path, empty query and header
 * maps and the "BearerAuth" auth name, then sends it through the inherited ApiClient. Each wraps
 * the raw response in HttpResponse with a TypedBodyProvider that names the body type to decode.
 * Methods holding no fields of their own, the class itself demands no call order.
 */
package io.zalravio.kmpfaceterapi.api

import io.zalravio.kmpfaceterapi.infrastructure.ApiClient
import io.zalravio.kmpfaceterapi.infrastructure.HttpResponse
import io.zalravio.kmpfaceterapi.infrastructure.RequestConfig
import io.zalravio.kmpfaceterapi.infrastructure.RequestMethod
import io.zalravio.kmpfaceterapi.infrastructure.TypedBodyProvider
import io.zalravio.kmpfaceterapi.infrastructure.map
import io.zalravio.kmpfaceterapi.model.ExternalMessengerChatResponse
import io.zalravio.kmpfaceterapi.model.ExternalMessengerConnectingRequest
import io.zalravio.kmpfaceterapi.model.ExternalMessengerConnectingTokenRequest
import io.zalravio.kmpfaceterapi.model.ExternalMessengerConnectingTokenResponse
import io.zalravio.kmpfaceterapi.model.ExternalMessengerUpdateChatAiRequest
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * Open class with open suspend methods, so callers can subclass it to override single calls, for
 * example in tests.
 */
open class ExternalMessengerApi : ApiClient {

    /**
     * Lets the superclass build its own client from an optional engine and config block, decoding
     * with the given Json (ApiClient.JSON_DEFAULT unless replaced).
     */
    constructor(
        baseUrl: String = "https://service.example",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Reuses a ready HttpClient instead, so the engine, config block and Json choice come from
     * that client rather than from this class.
     */
    constructor(baseUrl: String, httpClient: HttpClient) : super(baseUrl, httpClient)

    /**
     * Создать связанный чат для подключения внешнего мессенджера
     * 
     * 
     * @param externalMessengerConnectingRequest  (optional)
     * @return HttpResponse<Unit>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun connectExternalMessengerChat(externalMessengerConnectingRequest: ExternalMessengerConnectingRequest? = null) : HttpResponse<Unit> {

        // Every method here names the same auth scheme and sets requiresAuthentication, so no call
        // in this class is sent as anonymous.
        val localVariableAuthNames = listOf<String>("BearerAuth")

        // The optional request model is passed as is, so a caller that omits it hands jsonRequest
        // a null body.
        val localVariableBody = externalMessengerConnectingRequest
        // Query and header maps stay empty for every call here but are mutable maps because
        // RequestConfig takes them in that form.
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.POST,
            path = "/public/api/v2/cameraphone/telegram/connections",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        // Calls carrying a model body go through jsonRequest; the bodiless calls below send
        // EmptyContent through request instead.
        val localVarResponse = jsonRequest<kotlin.Any?>(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames
        )

        // Unit as the body type tells the caller no payload is expected back, only the status and
        // headers.
        return HttpResponse(localVarResponse, TypedBodyProvider<Unit>(typeInfo<Unit>()))
    }

    /**
     * Получить разовый токен для подключения мессенджера
     * 
     * 
     * @param externalMessengerConnectingTokenRequest  (optional)
     * @return HttpResponse<ExternalMessengerConnectingTokenResponse>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun createExternalMessengerConnectingToken(externalMessengerConnectingTokenRequest: ExternalMessengerConnectingTokenRequest? = null) : HttpResponse<ExternalMessengerConnectingTokenResponse> {

        val localVariableAuthNames = listOf<String>("BearerAuth")

        val localVariableBody = externalMessengerConnectingTokenRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.POST,
            path = "/api/chats/token",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVarResponse = jsonRequest<kotlin.Any?>(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames
        )

        // The token response model is decoded from the body through the type info given here.
        return HttpResponse(localVarResponse, TypedBodyProvider<ExternalMessengerConnectingTokenResponse>(typeInfo<ExternalMessengerConnectingTokenResponse>()))
    }

    /**
     * Отключить чат
     * 
     * 
     * @param id 
     * @return HttpResponse<Unit>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun disableExternalMessengerChat(id: kotlin.String) : HttpResponse<Unit> {

        val localVariableAuthNames = listOf<String>("BearerAuth")

        // PUT with no payload: disabling needs only the id in the path.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // The placeholder is replaced with the id text as given, e.g. id "42" gives
        // "/api/chats/42/disable".
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.PUT,
            path = "/api/chats/{id}/disable".replace("{"+"id"+"}", "$id"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVarResponse = request<kotlin.Any?>(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames
        )

        return HttpResponse(localVarResponse, TypedBodyProvider<Unit>(typeInfo<Unit>()))
    }

    /**
     * Получить список связанных чатов мессенджеров
     * 
     * 
     * @return HttpResponse<List<ExternalMessengerChatResponse>>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun getExternalMessengerChats() : HttpResponse<List<ExternalMessengerChatResponse>> {

        val localVariableAuthNames = listOf<String>("BearerAuth")

        // A GET carries no body, so EmptyContent is sent.
        val localVariableBody = EmptyContent
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.GET,
            path = "/api/chats",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVarResponse = request<kotlin.Any?>(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames
        )

        // The JSON array is first decoded into the private wrapper, whose serializer understands a
        // top-level list; map then unwraps it to its value, so callers get
        // HttpResponse<List<ExternalMessengerChatResponse>> and never see the wrapper.
        return HttpResponse(localVarResponse, TypedBodyProvider<GetExternalMessengerChatsResponse>(typeInfo<GetExternalMessengerChatsResponse>())).map { value }
    }

    /**
     * Обновить чата ai настройки 
     * 
     * 
     * @param chatId 
     * @param externalMessengerUpdateChatAiRequest  (optional)
     * @return HttpResponse<Unit>
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun updateExternalMessengerChatAi(chatId: kotlin.String, externalMessengerUpdateChatAiRequest: ExternalMessengerUpdateChatAiRequest? = null) : HttpResponse<Unit> {

        val localVariableAuthNames = listOf<String>("BearerAuth")

        // PATCH body carrying the AI settings for the chat; chatId goes only into the path.
        val localVariableBody = externalMessengerUpdateChatAiRequest
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // For chatId "abc" the path becomes "/api/chats/abc".
        val localVariableConfig = RequestConfig<kotlin.Any?>(
            method = RequestMethod.PATCH,
            path = "/api/chats/{chatId}".replace("{"+"chatId"+"}", "$chatId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true
        )

        val localVarResponse = jsonRequest<kotlin.Any?>(
            requestConfig = localVariableConfig,
            body = localVariableBody,
            authNames = localVariableAuthNames
        )

        return HttpResponse(localVarResponse, TypedBodyProvider<Unit>(typeInfo<Unit>()))
    }

    /**
     * Private single-field wrapper whose companion is its own KSerializer, giving typeInfo a
     * concrete class to decode a bare array into.
     */
    @Serializable(with = GetExternalMessengerChatsResponse.Companion::class)
    private class GetExternalMessengerChatsResponse(
        val value: List<ExternalMessengerChatResponse>
    ) {
        // We want generated code to operate with List type instead of classes
        companion object : KSerializer<GetExternalMessengerChatsResponse> {
            /**
             * Serializer for the list of chat models, built once and shared by the descriptor,
             * deserialize and serialize below.
             */
            private val serializer: KSerializer<List<ExternalMessengerChatResponse>> = ListSerializer(ExternalMessengerChatResponse.serializer())
            /**
             * Reusing the list descriptor makes the format treat the wrapper as a plain array, not
             * as an object with a "value" key.
             */
            override val descriptor: SerialDescriptor = serializer.descriptor
            /**
             * Decodes the array, e.g. "[{…},{…}]", into a two-item list and wraps it.
             */
            override fun deserialize(decoder: Decoder) =
                GetExternalMessengerChatsResponse(serializer.deserialize(decoder))
            /**
             * Writes back only the inner list, so a round trip yields the same bare array.
             */
            override fun serialize(encoder: Encoder, value: GetExternalMessengerChatsResponse) =
                serializer.serialize(encoder, value.value)
        }
    }
}
