package io.zalravio.kmpdomain.services

import io.zalravio.kmpdomain.models.customers.AccessToken

interface IApiTokenResolverService {
    val baseUrl: String
    val isBeta: Boolean
    val userAgent: String
    val deviceId: String
    val deviceToken: String?
    val deviceName: String
    
    // Any base URL pointing at a dev environment is treated as non-production
    val isProduction: Boolean
        get() = !baseUrl.contains("dev")
    /**
     * Exposed without a setter; a new value goes through persistEmail.
     */
    val email: String?
    fun currentToken(): AccessToken?
    /**
     * Suspending because persisting may do I/O, while currentToken reads without suspending.
     */
    suspend fun persistToken(token: AccessToken)
    suspend fun persistEmail(email: String)
    fun logout()
    fun fullReset()
}
