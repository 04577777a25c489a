/*
 * Shared request path for the generated API classes. A subclass builds a RequestConfig and calls
 * request, jsonRequest or multipartFormRequest. request turns query values into string lists and,
 * when the config requires it, lets each named authentication add to the query and headers. It
 * then builds the URL from baseUrl plus the path segments and sends the request through the one
 * HttpClient. That client is either built from an engine with JSON content negotiation or supplied
 * ready-made.
 */
package io.zalravio.kmpfaceterapi.infrastructure

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import io.ktor.http.content.PartData
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import io.ktor.serialization.kotlinx.json.json
import io.zalravio.kmpfaceterapi.auth.Authentication
import io.zalravio.kmpfaceterapi.auth.HttpBearerAuth
import kotlinx.serialization.json.Json

/**
 * Base of the generated API classes: sends a [RequestConfig] with its body to [baseUrl] through
 * one Ktor client.
 */
open class ApiClient(private val baseUrl: String) {

    /**
     * Must be set by one of the secondary constructors before request is called; the primary
     * constructor alone leaves it unset.
     */
    private lateinit var client: HttpClient

    constructor(
        baseUrl: String,
        httpClientEngine: HttpClientEngine?,
        httpClientConfig: ((HttpClientConfig<*>) -> Unit)? = null,
        jsonSerializer: Json,
    ) : this(baseUrl) {
        // ContentNegotiation is installed before the caller's config runs, so the JSON serializer
        // is always registered and the caller can only add to it.
        val clientConfig: (HttpClientConfig<*>) -> Unit = {
            it.install(ContentNegotiation) { json(jsonSerializer) }
            httpClientConfig?.invoke(it)
        }
        // With no engine given, Ktor picks the default engine found on the classpath.
        client = httpClientEngine?.let { HttpClient(it, clientConfig) } ?: HttpClient(clientConfig)
    }

    /**
     * The supplied client is used as it is; no content negotiation is added here, so it has to be
     * set up already for the bodies it sends.
     */
    constructor(baseUrl: String, httpClient: HttpClient) : this(baseUrl) {
        this.client = httpClient
    }

    /**
     * Only the name BearerAuth resolves; any other name in authNames makes request throw when the
     * config requires authentication.
     */
    private val authentications: Map<String, Authentication> = mapOf(
        "BearerAuth" to HttpBearerAuth("bearer"),
    )

    companion object {
        // ignoreUnknownKeys lets extra server fields through, and isLenient accepts loosely
        // formatted JSON.
        val JSON_DEFAULT = Json {
            ignoreUnknownKeys = true
            prettyPrint = true
            isLenient = true
        }
        // Header names dropped from the config headers before sending, because Content-Type is set
        // through contentType in the body branch instead.
        protected val UNSAFE_HEADERS = listOf(HttpHeaders.ContentType)
    }

    protected suspend fun <T> multipartFormRequest(
        requestConfig: RequestConfig<T>,
        body: List<PartData>?,
        authNames: List<String>,
    ): HttpResponse = request(requestConfig, MultiPartFormDataContent(body ?: listOf()), authNames)

    protected suspend fun <T> jsonRequest(
        requestConfig: RequestConfig<T>,
        body: Any? = null,
        authNames: List<String>,
    ): HttpResponse = request(requestConfig, body, authNames)

    protected suspend fun <T> request(
        requestConfig: RequestConfig<T>,
        body: Any? = null,
        authNames: List<String>,
    ): HttpResponse {
        // Example: query ids to listOf(1, 2) and q to "x" becomes ids to ["1", "2"] and q to
        // ["x"]; null list items stay null, and Ktor's parameter skips them when the URL is built.
        val query = HashMap<String, List<String?>>()
        requestConfig.query.forEach { (key, value) ->
            query[key] = if (value is List<*>) value.map { it?.toString() } else listOf(value.toString())
        }
        // This is the config's own map, not a copy, so headers added by authentication below also
        // stay in requestConfig.headers if the config is reused.
        val headers = requestConfig.headers
        if (requestConfig.requiresAuthentication) {
            for (authName in authNames) {
                // Schemes run in the order of authNames, and each may add to both the query and
                // the headers, which is why both are collected before the URL is built.
                val auth = authentications[authName] ?: throw Exception("$authName not found in available authentications")
                auth.apply(query, headers)
            }
        }

        return client.request {
            url {
                // The base URL's own path is kept and the config path is appended after it, so a
                // base path /v1 with config path /a/b ends as /v1/a/b.
                takeFrom(URLBuilder(baseUrl))
                // The leading slash is trimmed first so that split does not yield an empty first
                // segment.
                appendPathSegments(requestConfig.path.trimStart('/').split('/'))
                // A list value becomes one repeated parameter per item, for example ids=1&ids=2.
                query.forEach { (key, values) ->
                    values.forEach { value -> parameter(key, value) }
                }
            }
            method = requestConfig.method.httpMethod
            // Content-Type is filtered out here so that it is not sent twice.
            headers.filter { header -> !UNSAFE_HEADERS.contains(header.key) }
                .forEach { header -> header(header.key, header.value) }
            // Multipart bodies are set for any method and carry their own boundary content type.
            if (body is MultiPartFormDataContent) {
                setBody(body)
            } else if (requestConfig.method in listOf(RequestMethod.PUT, RequestMethod.POST, RequestMethod.PATCH)) {
                // Other bodies are set only for PUT, POST and PATCH, so a body passed with GET or
                // DELETE is dropped. A Content-Type in the config headers is parsed and used;
                // otherwise the body is sent as JSON.
                contentType(requestConfig.headers[HttpHeaders.ContentType]?.let { ContentType.parse(it) } ?: ContentType.Application.Json)
                setBody(body)
            }
        }
    }
}
