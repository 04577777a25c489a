/*
 * Wraps six customer endpoints of a remote HTTP service as suspend calls that all follow one
 * pattern. Each builds a RequestConfig from an HTTP method, a fixed path, a header map and an
 * empty query map, then hands it to a helper inherited from ApiClient together with a body and the
 * auth name list. Calls without a payload use request with EmptyContent, while calls that carry a
 * model object use jsonRequest. Each raw result is wrapped in an HttpResponse paired with a
 * TypedBodyProvider for the expected body type. Nothing here keeps state between calls or enforces
 * an order among login, loginConfirmation and exchangeToken.
 */
package io.zalravio.kmpfaceterapi.api

import io.zalravio.kmpfaceterapi.infrastructure.ApiClient
import io.zalravio.kmpfaceterapi.infrastructure.HttpResponse
import io.zalravio.kmpfaceterapi.infrastructure.RequestConfig
import io.zalravio.kmpfaceterapi.infrastructure.RequestMethod
import io.zalravio.kmpfaceterapi.infrastructure.TypedBodyProvider
import io.zalravio.kmpfaceterapi.model.CustomerProfileRequest
import io.zalravio.kmpfaceterapi.model.CustomerProfileResponse
import io.zalravio.kmpfaceterapi.model.ExchangeTokenRequest
import io.zalravio.kmpfaceterapi.model.LoginConfirmationRequest
import io.zalravio.kmpfaceterapi.model.LoginRequest
import io.zalravio.kmpfaceterapi.model.TokenResponse
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.json.Json

/**
 * Declared open, as is every endpoint, so a subclass can override any single call while keeping
 * the base URL and client set up by the constructors.
 */
open class CustomersApi : ApiClient {

    /**
     * Lets ApiClient build its own client: a null engine and a null config are passed through
     * unchanged, and the serializer defaults to ApiClient.JSON_DEFAULT.
     */
    constructor(
        baseUrl: String = "https://cloud.api.example",
        httpClientEngine: HttpClientEngine? = null,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json = ApiClient.JSON_DEFAULT
    ) : super(baseUrl, httpClientEngine, httpClientConfig, jsonSerializer)

    /**
     * Takes a client the caller has already built, so no engine, config or serializer is passed to
     * ApiClient from here.
     */
    constructor(
        baseUrl: String,
        httpClient: HttpClient
    ) : super(baseUrl, httpClient)

    /**
    * Deletes the current customer.
    *
    * @return HttpResponse<Unit>
    */
    @Suppress("LocalVariableName", "LongMethod", "ArrayPrimitive")
    open suspend fun deleteCustomer(): HttpResponse<Unit> {
            // Every endpoint in this class names BearerAuth and sets requiresAuthentication, the
            // first login step included.
            val localVariableAuthNames = listOf("BearerAuth")
    
            // EmptyContent is Ktor's empty body, so the DELETE goes out without a payload.
            val localVariableBody = EmptyContent

            // The query map stays empty in every method here and is passed only because
            // RequestConfig takes one.
            val localVariableQuery = mutableMapOf<String, List<String>>()
            val localVariableHeaders = mutableMapOf<String, String>()

            val localVariableRequestConfig = RequestConfig<Any?>(
                method = RequestMethod.DELETE,
                path = "/public/api/v2/cameraphone/customers",
                headers = localVariableHeaders,
                query = localVariableQuery,
                requiresAuthentication = true
            )

            // Uses request rather than jsonRequest because there is no model to encode. The Unit
            // TypeInfo fixes the body type at this call site, and this method never reads the
            // body.
            return request(
                requestConfig = localVariableRequestConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames,
            ).let { HttpResponse(it, TypedBodyProvider(typeInfo<Unit>())) }
    }

    /**
    * Exchanges a token.
    *
    * @param userAgent  (optional)
    * @param exchangeTokenRequest  (optional)
    * @return HttpResponse<TokenResponse>
    */
    @Suppress("LocalVariableName", "LongMethod", "ArrayPrimitive")
    open suspend fun exchangeToken(userAgent: String? = null, exchangeTokenRequest: ExchangeTokenRequest? = null): HttpResponse<TokenResponse> {
            val localVariableAuthNames = listOf("BearerAuth")
    
            // The parameter defaults to null and is handed to jsonRequest as it is, with no check
            // here.
            val localVariableBody = exchangeTokenRequest

            val localVariableQuery = mutableMapOf<String, List<String>>()
            val localVariableHeaders = mutableMapOf<String, String>()
                // apply runs only for a non-null userAgent, so a null argument adds no header,
                // while any other value is stored under User-Agent exactly as given.
                userAgent?.apply { localVariableHeaders["User-Agent"] = this }

            val localVariableRequestConfig = RequestConfig<Any?>(
                method = RequestMethod.POST,
                path = "/public/api/v2/cameraphone/customers/auth/token",
                headers = localVariableHeaders,
                query = localVariableQuery,
                requiresAuthentication = true
            )

            // The reply is typed as TokenResponse, the same type loginConfirmation returns, so
            // both calls give the caller a token object to read.
            return jsonRequest(
                requestConfig = localVariableRequestConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames,
            ).let { HttpResponse(it, TypedBodyProvider(typeInfo<TokenResponse>())) }
    }

    /**
    * Fetches the current customer's profile.
    *
    * @return HttpResponse<CustomerProfileResponse>
    */
    @Suppress("LocalVariableName", "LongMethod", "ArrayPrimitive")
    open suspend fun getCustomerProfile(): HttpResponse<CustomerProfileResponse> {
            val localVariableAuthNames = listOf("BearerAuth")
    
            val localVariableBody = EmptyContent

            val localVariableQuery = mutableMapOf<String, List<String>>()
            val localVariableHeaders = mutableMapOf<String, String>()

            // This GET and the PATCH in updateCustomerProfile use the same path, and only the HTTP
            // method tells the two apart.
            val localVariableRequestConfig = RequestConfig<Any?>(
                method = RequestMethod.GET,
                path = "/public/api/v2/cameraphone/customers/profile",
                headers = localVariableHeaders,
                query = localVariableQuery,
                requiresAuthentication = true
            )

            // The body is EmptyContent, so request is used as in deleteCustomer, and the response
            // is typed as CustomerProfileResponse.
            return request(
                requestConfig = localVariableRequestConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames,
            ).let { HttpResponse(it, TypedBodyProvider(typeInfo<CustomerProfileResponse>())) }
    }

    /**
    * Starts a customer login.
    *
    * @param loginRequest  (optional)
    * @return HttpResponse<Unit>
    */
    @Suppress("LocalVariableName", "LongMethod", "ArrayPrimitive")
    open suspend fun login(loginRequest: LoginRequest? = null): HttpResponse<Unit> {
            val localVariableAuthNames = listOf("BearerAuth")
    
            // Because of the null default, login can be called with no argument, which hands a
            // null body to jsonRequest.
            val localVariableBody = loginRequest

            val localVariableQuery = mutableMapOf<String, List<String>>()
            val localVariableHeaders = mutableMapOf<String, String>()

            val localVariableRequestConfig = RequestConfig<Any?>(
                method = RequestMethod.POST,
                path = "/public/api/v2/cameraphone/customers/login",
                headers = localVariableHeaders,
                query = localVariableQuery,
                requiresAuthentication = true
            )

            // The response is typed as Unit, so this first step yields no token. In this class a
            // TokenResponse comes only from loginConfirmation or exchangeToken.
            return jsonRequest(
                requestConfig = localVariableRequestConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames,
            ).let { HttpResponse(it, TypedBodyProvider(typeInfo<Unit>())) }
    }

    /**
    * Confirms a customer login.
    *
    * @param userAgent  (optional)
    * @param loginConfirmationRequest  (optional)
    * @return HttpResponse<TokenResponse>
    */
    @Suppress("LocalVariableName", "LongMethod", "ArrayPrimitive")
    open suspend fun loginConfirmation(userAgent: String? = null, loginConfirmationRequest: LoginConfirmationRequest? = null): HttpResponse<TokenResponse> {
            val localVariableAuthNames = listOf("BearerAuth")
    
            val localVariableBody = loginConfirmationRequest

            val localVariableQuery = mutableMapOf<String, List<String>>()
            val localVariableHeaders = mutableMapOf<String, String>()
                // Sets the optional User-Agent the same way as exchangeToken: a null value adds no
                // header.
                userAgent?.apply { localVariableHeaders["User-Agent"] = this }

            val localVariableRequestConfig = RequestConfig<Any?>(
                method = RequestMethod.POST,
                path = "/public/api/v2/cameraphone/customers/login/confirmation",
                headers = localVariableHeaders,
                query = localVariableQuery,
                requiresAuthentication = true
            )

            // Sends the confirmation model through jsonRequest and types the reply as
            // TokenResponse, completing the two-step login that login starts.
            return jsonRequest(
                requestConfig = localVariableRequestConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames,
            ).let { HttpResponse(it, TypedBodyProvider(typeInfo<TokenResponse>())) }
    }

    /**
    * Updates the current customer's profile.
    *
    * @param customerProfileRequest  (optional)
    * @return HttpResponse<Unit>
    */
    @Suppress("LocalVariableName", "LongMethod", "ArrayPrimitive")
    open suspend fun updateCustomerProfile(customerProfileRequest: CustomerProfileRequest? = null): HttpResponse<Unit> {
            val localVariableAuthNames = listOf("BearerAuth")
    
            val localVariableBody = customerProfileRequest

            val localVariableQuery = mutableMapOf<String, List<String>>()
            val localVariableHeaders = mutableMapOf<String, String>()

            // PATCH goes to the same profile path that getCustomerProfile reads.
            val localVariableRequestConfig = RequestConfig<Any?>(
                method = RequestMethod.PATCH,
                path = "/public/api/v2/cameraphone/customers/profile",
                headers = localVariableHeaders,
                query = localVariableQuery,
                requiresAuthentication = true
            )

            // The reply is typed as Unit, so to see the stored profile after an update, call
            // getCustomerProfile.
            return jsonRequest(
                requestConfig = localVariableRequestConfig,
                body = localVariableBody,
                authNames = localVariableAuthNames,
            ).let { HttpResponse(it, TypedBodyProvider(typeInfo<Unit>())) }
    }
}
