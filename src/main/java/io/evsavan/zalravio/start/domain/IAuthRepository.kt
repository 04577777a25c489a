/*
 * Declares authentication data operations: websocket URL lookup, OTP request and email
 * confirmation, token saving and refresh, login-process email lookup, and account deletion.
 */
package io.evsavan.zalravio.start.domain

import io.evsavan.zalravio.application.data.models.TokenSet
import java.io.IOException

interface IAuthRepository {

    @Throws(IOException::class)
    fun getWsUrl(): String
    suspend fun requestOtp(email: String, locale: String): Result<Unit>
    suspend fun confirmEmailWithOtp(otp: String): Result<Unit>
    fun saveToken(tokenSet: TokenSet)
    fun getLoginProcessEmail(): String
    fun refreshToken(): Result<Unit>
    fun deleteAccount()
}
