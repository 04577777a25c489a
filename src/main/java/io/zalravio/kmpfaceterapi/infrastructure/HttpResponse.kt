/*
 * Wraps a raw Ktor response and leaves body decoding to a BodyProvider, so status and headers are
 * read when the wrapper is built and the body only when asked for. map stacks a MappedBodyProvider
 * on top of the existing provider: body() decodes through the inner provider and then converts the
 * result with the block, while typedBody still reaches the inner provider directly.
 */
package io.zalravio.kmpfaceterapi.infrastructure

import io.ktor.http.isSuccess
import io.ktor.util.reflect.TypeInfo

/**
 * A response of an API call: its status and headers, and the body decoded on demand by [provider].
 */
open class HttpResponse<T>(val response: io.ktor.client.statement.HttpResponse, val provider: BodyProvider<T>) {
    val status: Int = response.status.value
    val success: Boolean = response.status.isSuccess()
    /**
     * Copied into a plain map when the wrapper is built; each header name keeps all its values.
     */
    val headers: Map<String, List<String>> = response.headers.entries().associate { it.key to it.value }

    /**
     * Decoding happens on each call, not at construction.
     */
    suspend fun body(): T = provider.body(response)

    suspend fun <V> typedBody(type: TypeInfo): V = provider.typedBody(response, type)
}

interface BodyProvider<T> {
    suspend fun body(response: io.ktor.client.statement.HttpResponse): T
    suspend fun <V> typedBody(response: io.ktor.client.statement.HttpResponse, type: TypeInfo): V
}

/**
 * Decodes the body with [provider], then turns it into T with [block].
 */
class MappedBodyProvider<S, T>(
    private val provider: BodyProvider<S>,
    private val block: S.() -> T,
) : BodyProvider<T> {
    /**
     * The inner provider decodes an S first, and block converts it; for example, a List body
     * mapped with { size } yields the item count.
     */
    override suspend fun body(response: io.ktor.client.statement.HttpResponse): T = block(provider.body(response))

    override suspend fun <V> typedBody(response: io.ktor.client.statement.HttpResponse, type: TypeInfo): V =
        provider.typedBody(response, type)
}

/**
 * The same raw response is kept and only the body type changes, so status, success and headers
 * read the same as before.
 */
fun <T, V> HttpResponse<T>.map(block: T.() -> V): HttpResponse<V> =
    HttpResponse(response, MappedBodyProvider(provider, block))
