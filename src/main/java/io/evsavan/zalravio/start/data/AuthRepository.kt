/*
 * Handles email one-time-code sign-in and token upkeep against the REST API, keeping tokens in
 * shared preferences. requestOtp must run first, because it stores the email in memory and the
 * confirmation request reads it from there. Both confirmEmailWithOtp and refreshToken persist the
 * returned tokens through saveToken.
 */
package io.evsavan.zalravio.start.data

import io.evsavan.zalravio.application.RestApi
import io.evsavan.zalravio.application.data.models.TokenSet
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.application.exceptions.TooManyRequestsException
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.monitor.player.data.models.WsUrlResponse
import io.evsavan.zalravio.start.data.models.LoginConfirmationRequest
import io.evsavan.zalravio.start.data.models.LoginRequest
import io.evsavan.zalravio.start.data.models.RefreshTokenRequest
import io.evsavan.zalravio.start.domain.IAuthRepository
import java.io.IOException
import java.security.InvalidParameterException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AuthRepository @Inject constructor(
    private val restApi: RestApi,
    private val deviceRepository: IDeviceRepository,
    private val sharedPrefs: ISharedPrefWrapper
) : IAuthRepository {

    @Throws(IOException::class)
    override fun getWsUrl(): String {
        // This call runs synchronously. A non-success status throws with its code, and a success
        // with an empty body fails the non-null assertion.
        val response = restApi.getWsUrl().execute()
        if (!response.isSuccessful) {
            throw Exception("Websocket Url was not fetched ${response.code()}")
        } else {
            return response.body()!!.url
        }
    }

    override fun saveToken(tokenSet: TokenSet) {
        // Null token fields are written as empty strings and a null expiry as 0, so values left
        // from an earlier session are overwritten.
        sharedPrefs.accessToken = tokenSet.accessToken ?: ""
        sharedPrefs.refreshToken = tokenSet.refreshToken ?: ""
        sharedPrefs.customerId = tokenSet.customerId ?: ""
        sharedPrefs.tokenExpirationDate = tokenSet.expiresIn?.time ?: 0
        sharedPrefs.deviceName = deviceRepository.getDeviceName()
    }

    /**
     * The email lives only in memory and stays empty until requestOtp stores it.
     */
    private var email: String = ""

    override suspend fun requestOtp(email: String, locale: String): Result<Unit> {
        val deviceId = deviceRepository.getSavedDeviceId().orEmpty()
        val body = LoginRequest(email, deviceId)
        val loginResponse = restApi.login(locale, body)
        // A 429 also counts as success, so the email is stored and the caller proceeds as if a
        // code was sent.
        return if (loginResponse.isSuccessful || loginResponse.code() == 429) {
            this.email = email
            return Result.success(Unit)
        } else Result.failure(Exception("Failed to login. Code ${loginResponse.code()}"))
    }

    override fun getLoginProcessEmail(): String = email

    override suspend fun confirmEmailWithOtp(otp: String): Result<Unit> {
        val body = LoginConfirmationRequest(
            email = email,
            deviceId = deviceRepository.getSavedDeviceId().orEmpty(),
            otp = otp,
            deviceName = deviceRepository.getDeviceName(),
            deviceToken = deviceRepository.getDeviceToken(),
        )
        val loginConfirmResponse = restApi.loginConfirmation(body)
        return if (loginConfirmResponse.isSuccessful) {
            val tokenSet = loginConfirmResponse.body() ?: return Result.failure(
                Exception("Token set is null")
            )
            saveToken(tokenSet)
            Result.success(Unit)
        } else {
            Result.failure(
                when (loginConfirmResponse.code()) {
                    429 -> TooManyRequestsException
                    400 -> InvalidParameterException()
                    else -> Exception("Failed to login. Code ${loginConfirmResponse.code()}")
                }
            )
        }
    }

    override fun deleteAccount() {
        // The request is launched on a new scope and the method returns at once. An IOException is
        // ignored and the HTTP status is never inspected.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                restApi.deleteAccount().execute()
            } catch (e: IOException) {
            }
        }
    }

    override fun refreshToken(): Result<Unit> {
        // runBlocking lets this non-suspend method call the suspend API, blocking the calling
        // thread until the response arrives.
        val refreshTokenResponse = runBlocking {
            restApi.refreshToken(
                RefreshTokenRequest(sharedPrefs.refreshToken)
            )
        }
        return if (refreshTokenResponse.isSuccessful) {
            val tokenSet = refreshTokenResponse.body() ?: return Result.failure(
                Exception("Token set is null")
            )
            saveToken(tokenSet)
            return Result.success(Unit)
        } else {
            // Only a 400 clears both stored tokens, so a later refresh sends an empty refresh
            // token. Other failure codes leave the tokens as they were.
            if (refreshTokenResponse.code() == 400) {
                sharedPrefs.accessToken = ""
                sharedPrefs.refreshToken = ""
            }
            Result.failure(Exception("Failed to refresh token. Code ${refreshTokenResponse.code()}"))
        }
    }
}
