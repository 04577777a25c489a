package io.zalravio.kmpfaceterapi.infrastructure

/**
 * Everything about one request except its body: method, path, query, headers and whether the
 * endpoint needs authentication. A query value is one string or a list of them. T is the type of the body sent with it.
 */
data class RequestConfig<T>(
    val method: RequestMethod,
    val path: String,
    val headers: MutableMap<String, String> = mutableMapOf(),
    val query: Map<String, Any> = mutableMapOf(),
    val requiresAuthentication: Boolean,
    val body: T? = null,
)
