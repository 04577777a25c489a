/*
 * Decodes a Ktor response body into the type described by a TypeInfo and casts the result,
 * unchecked, to the caller's type parameter.
 */
package io.zalravio.kmpfaceterapi.infrastructure

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.TypeInfo

internal class TypedBodyProvider<T>(private val type: TypeInfo) : BodyProvider<T> {
    override suspend fun body(response: HttpResponse): T = response.call.body(type) as T

    override suspend fun <V> typedBody(response: HttpResponse, type: TypeInfo): V =
        response.call.body(type) as V
}
