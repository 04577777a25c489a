/*
 * Declares the authentication operations: requesting and confirming an email one-time code for a
 * token set, fetching MQTT credentials, saving and refreshing tokens, and deleting the account.
 */
package io.evsavan.zalravio.start.domain.repository

import io.evsavan.zalravio.start.data.models.MqttAuthResponse
import io.evsavan.zalravio.start.domain.model.TokenSet

interface AuthRepository {
    suspend fun requestOtp(email: String, locale: String): Result<Unit>
    suspend fun confirmEmailWithOtp(otp: String): Result<TokenSet>
    suspend fun getMqttCredentials(): Result<MqttAuthResponse>
    fun saveToken(tokenSet: TokenSet)
    fun getLoginProcessEmail(): String
    fun deleteAccount()
    fun refreshToken(): Result<TokenSet>
}
