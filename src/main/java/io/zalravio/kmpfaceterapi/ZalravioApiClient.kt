/*
 * Builds the HTTP access layer for the API. Two Ktor clients are created at construction, and each
 * API wrapper is created lazily on first use, pointed at the resolver's base URL and one of those
 * clients. Requests through the authorized client carry a bearer token loaded from the token
 * resolver. When the bearer plugin asks for a refresh, the exchange goes through the
 * unauthenticated client, the result is persisted back to the resolver, and the cached tokens are
 * dropped. File downloads reuse the authorized client but pass their headers explicitly, and close
 * releases both clients.
 */
package io.zalravio.kmpfaceterapi

import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpfaceterapi.api.ArchiveExportApi
import io.zalravio.kmpfaceterapi.api.CameraNotificationSettingsApi
import io.zalravio.kmpfaceterapi.api.CustomerNotificationSettingsApi
import io.zalravio.kmpfaceterapi.api.CustomersApi
import io.zalravio.kmpfaceterapi.api.ExternalMessengerApi
import io.zalravio.kmpfaceterapi.api.FeedbacksApi
import io.zalravio.kmpfaceterapi.api.PushNotificationsApi
import io.zalravio.kmpfaceterapi.infrastructure.ApiClient
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.model.ExchangeTokenRequest
import io.zalravio.kmpfaceterapi.model.TokenResponse
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.plugin
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import java.io.IOException

class ZalravioApiClient(
    val tokenResolver: IApiTokenResolverService,
    httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null
) {
    /**
     * Goes through the client without the Auth plugin, so the token exchange in refreshTokens
     * cannot itself trigger another bearer load or refresh.
     */
    val unauthorizedCustomersApi: CustomersApi by lazy {
        CustomersApi(
            baseUrl = tokenResolver.baseUrl,
            httpClient = unauthenticatedHttpClient
        )
    }
    /**
     * Each wrapper below is built once, on first access; by then both private clients exist, since
     * they are initialized during construction.
     */
    val customersApi: CustomersApi by lazy {
        CustomersApi(
            baseUrl = tokenResolver.baseUrl,
            httpClient = authorizedHttpClient
        )
    }
    val feedbacksApi: FeedbacksApi by lazy {
        FeedbacksApi(
            baseUrl = tokenResolver.baseUrl,
            httpClient = authorizedHttpClient
        )
    }
    val externalMessengerApi: ExternalMessengerApi by lazy {
        ExternalMessengerApi(
            baseUrl = tokenResolver.baseUrl,
            httpClient = authorizedHttpClient
        )
    }
    val archiveExportApi: ArchiveExportApi by lazy {
        ArchiveExportApi(
            baseUrl = tokenResolver.baseUrl,
            httpClient = authorizedHttpClient
        )
    }
    val pushNotificationsApi: PushNotificationsApi by lazy {
        PushNotificationsApi(
            baseUrl = tokenResolver.baseUrl,
            httpClient = authorizedHttpClient
        )
    }
    val customerNotificationSettingsApi: CustomerNotificationSettingsApi by lazy {
        CustomerNotificationSettingsApi(
            baseUrl = tokenResolver.baseUrl,
            httpClient = authorizedHttpClient
        )
    }
    val cameraNotificationSettingsApi: CameraNotificationSettingsApi by lazy {
        CameraNotificationSettingsApi(
            baseUrl = tokenResolver.baseUrl,
            httpClient = authorizedHttpClient
        )
    }
    private val unauthenticatedHttpClient = createPlatformHttpClient {
        install(ContentNegotiation) {
            json(ApiClient.JSON_DEFAULT)
        }
        install(Logging) {
            logger = Logger.SIMPLE
            // Тела запросов и ответов не выводятся: при обмене в них передаются токены.
            level = LogLevel.HEADERS
            sanitizeHeader { header -> header == HttpHeaders.Authorization }
        }
        install(DefaultRequest) {
            headers.append(HttpHeaders.UserAgent, tokenResolver.userAgent)
        }
    }

    /**
     * Auth setup runs first and the caller's httpClientConfig runs afterwards, so the caller's
     * block is applied on top of what configureClientAuth installed.
     */
    private val authorizedHttpClient: HttpClient = createPlatformHttpClient {
        configureClientAuth(this)
        httpClientConfig?.invoke(this)
    }

    /**
     * Скачивает файл по URL через клиент с авторизацией, передавая User-Agent и bearer-токен (если он есть).
     */
    suspend fun downloadToFile(
        url: String,
        filePath: String,
        onProgress: (Float) -> Unit,
    ) {
        // Headers are built here because platformDownloadToFile takes them explicitly. The token
        // comes straight from the resolver, not from the Auth plugin's cache, and Authorization is
        // left out when there is no current token or no access token.
        val headers = buildMap<String, String> {
            put(HttpHeaders.UserAgent, tokenResolver.userAgent)
            tokenResolver.currentToken()?.accessToken?.let { token ->
                put(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        platformDownloadToFile(
            httpClient = authorizedHttpClient,
            url = url,
            filePath = filePath,
            headers = headers,
            onProgress = onProgress,
        )
    }

    /**
     * Closes both Ktor clients; requests through any wrapper built on them, and downloads, cannot
     * be made afterwards.
     */
    @Throws(IOException::class)
    fun close() {
        authorizedHttpClient.close()
        unauthenticatedHttpClient.close()
    }

    /** Сбрасывает закэшированные bearer-токены: следующий запрос снова читает их из [tokenResolver]. */
    fun clearAuthTokenCache() {
        // Only bearer providers are cleared; after this, the plugin's next loadTokens call reads
        // the resolver again.
        authorizedHttpClient.plugin(Auth).providers.filterIsInstance<BearerAuthProvider>().forEach { it.clearToken() }
    }

    private fun configureClientAuth(config: HttpClientConfig<*>) {
        val resolver = tokenResolver
        config.install(ContentNegotiation) {
            json(ApiClient.JSON_DEFAULT)
        }
        config.install(Logging) {
            logger = Logger.SIMPLE
            // Unlike the unauthenticated client, this one logs request and response bodies as
            // well.
            level = LogLevel.ALL
            // Не выводить bearer-токен в логи.
            sanitizeHeader { header -> header == HttpHeaders.Authorization }
        }
        config.install(DefaultRequest) {
            headers.append(HttpHeaders.UserAgent, resolver.userAgent)
        }
        config.install(Auth) {
            bearer {
                loadTokens {
                    // Tokens are supplied only when the access and refresh tokens are both
                    // present; if any piece is missing, null is returned and requests go out
                    // without an Authorization header.
                    val current = resolver.currentToken() ?: return@loadTokens null
                    val access = current.accessToken ?: return@loadTokens null
                    val refresh = current.refreshToken ?: return@loadTokens null
                    BearerTokens(accessToken = access, refreshToken = refresh)
                }
                refreshTokens {
                    // Example: a refresh starts with old refresh token r1, which is exchanged for
                    // access a2 and refresh r2; that pair is persisted and returned. Without an
                    // old refresh token, null is returned and no exchange is attempted.
                    val refresh = oldTokens?.refreshToken ?: return@refreshTokens null

                    val tokenResponse: TokenResponse = unauthorizedCustomersApi
                        .exchangeToken(
                            userAgent = resolver.userAgent,
                            exchangeTokenRequest = ExchangeTokenRequest(refreshToken = refresh)
                        )
                        .body()
                    val domainToken = tokenResponse.toDomain()

                    // Persisting before returning keeps the resolver as the source for later loads
                    // and for downloadToFile, which reads currentToken directly.
                    resolver.persistToken(domainToken)
                    clearAuthTokenCache()
                    // If the exchanged token lacks either part, null is returned even though the
                    // token has already been persisted.
                    BearerTokens(
                        accessToken = domainToken.accessToken ?: return@refreshTokens null,
                        refreshToken = domainToken.refreshToken ?: return@refreshTokens null
                    )
                }
            }
        }
    }
}
