/*
 * Maps each request method the API uses to Ktor's HttpMethod; ApiClient attaches non-multipart
 * bodies only for PUT, POST and PATCH.
 */
package io.zalravio.kmpfaceterapi.infrastructure

import io.ktor.http.HttpMethod

/**
 * The HTTP methods the API endpoints use.
 */
enum class RequestMethod(val httpMethod: HttpMethod) {
    GET(HttpMethod.Get),
    DELETE(HttpMethod.Delete),
    HEAD(HttpMethod.Head),
    OPTIONS(HttpMethod.Options),
    PATCH(HttpMethod.Patch),
    POST(HttpMethod.Post),
    PUT(HttpMethod.Put),
}
