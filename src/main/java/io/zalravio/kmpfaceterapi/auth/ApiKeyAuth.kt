/*
 * Adds an API key to either the query parameters or the headers under paramName, picked by the
 * location given at construction. The key and an optional prefix are set on the mutable properties
 * before apply runs.
 */
package io.zalravio.kmpfaceterapi.auth

import kotlin.collections.listOf

class ApiKeyAuth(private val location: String, val paramName: String) : Authentication {
    var apiKey: String? = null
        set(value) {
            field = value
        }

    var apiKeyPrefix: String? = null
        set(value) {
            field = value
        }

    override fun apply(query: MutableMap<String, List<String?>>, headers: MutableMap<String, String>) {
        // Copying the properties into locals lets the null checks below smart-cast them.
        val apiKey = apiKey
        val apiKeyPrefix = apiKeyPrefix

        val value = if (apiKey != null) {
            if (apiKeyPrefix != null) {
                "$apiKeyPrefix $apiKey"
            } else {
                apiKey
            }
        } else {
            return
        }

        // Any location other than query or header adds nothing.
        if ("query" == location) {
            query[paramName] = listOf(value)
        } else if ("header" == location) {
            headers[paramName] = value
        }
    }
}
