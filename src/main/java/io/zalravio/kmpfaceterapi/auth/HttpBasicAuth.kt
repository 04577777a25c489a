/*
 * Sets a Basic Authorization header from the username and password when apply runs.
 */
package io.zalravio.kmpfaceterapi.auth

import io.ktor.util.encodeBase64

class HttpBasicAuth : Authentication {
    var username: String? = null
    var password: String? = null

    override fun apply(query: MutableMap<String, List<String?>>, headers: MutableMap<String, String>) {
        if (username == null && password == null) {
            return
        }
        // A missing half becomes empty, so a username alone encodes as "user:".
        val credentials = (username ?: "") + ":" + (password ?: "")
        headers["Authorization"] = "Basic " + credentials.encodeBase64()
    }
}
