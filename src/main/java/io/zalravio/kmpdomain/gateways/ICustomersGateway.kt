/*
 * Customer account calls, each reported as a Flow of LoadingState that ends in a value or an
 * HttpException; loginConfirmation trades the email and a code for an AccessToken, and
 * clearAuthTokenCache is the only plain call.
 */
package io.zalravio.kmpdomain.gateways

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import kotlinx.coroutines.flow.Flow
import io.zalravio.kmpdomain.models.customers.AccessToken
import io.zalravio.kmpdomain.models.customers.Profile

interface ICustomersGateway {
    fun login(email: String): Flow<LoadingState<Unit, HttpException>>
    fun loginConfirmation(email: String, otp: String): Flow<LoadingState<AccessToken, HttpException>>
    fun getProfile(): Flow<LoadingState<Profile, HttpException>>
    fun deleteAccount(): Flow<LoadingState<Unit, HttpException>>
    fun clearAuthTokenCache()
}
