/*
 * Sets the Authorization header to "Bearer" plus the access token, and leaves the headers alone
 * when no token is set.
 */
package io.zalravio.kmpfaceterapi.auth

class OAuth : Authentication {
    var accessToken: String? = null

    override fun apply(
        query: MutableMap<String, List<String?>>,
        headers: MutableMap<String, String>
    ) {
        if (accessToken != null) {
            headers["Authorization"] = "Bearer $accessToken"
        }
    }
}
