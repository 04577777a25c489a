/*
 * Writes the bearer token into the Authorization header, prefixed by the scheme given at
 * construction.
 */
package io.zalravio.kmpfaceterapi.auth

class HttpBearerAuth(private val scheme: String?) : Authentication {
    var bearerToken: String? = null

    override fun apply(
        query: MutableMap<String, List<String?>>,
        headers: MutableMap<String, String>
    ) {
        // With no token set, the headers stay unchanged.
        if (bearerToken == null) {
            return
        }

        // Without a scheme the header carries only the token
        val tokenValue = (if (scheme != null) upperCaseBearer(scheme) + " " else "") + bearerToken
        headers["Authorization"] = tokenValue
    }

    private fun upperCaseBearer(scheme: String): String {
        // Only a case-insensitive match of "bearer" is normalised, so "BEARER" becomes "Bearer";
        // any other scheme passes through as written.
        return if ("bearer".equals(scheme, ignoreCase = true)) "Bearer" else scheme
    }
}
