package io.zalravio.kmpfaceterapi.infrastructure

/**
 * Everything about one request except its body: method, path, query, headers and whether the
 * endpoint needs authentication. T is the type of the body sent with it.
 */
data class RequestConfig<T>(
    val method: RequestMethod,
    val path: String,
    val headers: MutableMap<String, String> = mutableMapOf(),
    val query: MutableMap<String, List<String>> = mutableMapOf(),
    val requiresAuthentication: Boolean,
    val body: T? = null,
)
