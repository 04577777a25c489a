// Stand-in for AppMetrica network API (io.appmetrica.analytics:analytics-network-api), which is not served here.
package io.appmetrica.analytics.networkapi

class Request(
    val url: String,
    val method: Method = Method.GET,
    val body: ByteArray = ByteArray(0),
    val headers: Map<String, String> = emptyMap(),
) {
    enum class Method(val methodName: String) {
        GET("GET"), HEAD("HEAD"), POST("POST"), PUT("PUT"), PATCH("PATCH"), DELETE("DELETE"), OPTIONS("OPTIONS"),
    }
}
