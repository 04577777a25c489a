/*
 * Drives the email one-time-code login against the REST API and keeps the resulting tokens.
 * requestOtp stores the email only when the server accepts the request, and confirmEmailWithOtp
 * later reads that stored email, so the two must be called in that order on the same instance.
 * Every received token set goes through saveToken, which persists it via the token resolver,
 * records the device name and registers the customer with OneSignal. refreshToken and saveToken
 * block their caller, while deleteAccount returns at once and runs its request in the background.
 */
package io.evsavan.zalravio.start.data

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import io.evsavan.common.log.ZalravioCrashlyticsLogger
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.application.data.network.model.response.toDomain
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.application.exceptions.TooManyRequestsException
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.start.data.models.LoginConfirmationRequest
import io.evsavan.zalravio.start.data.models.LoginRequest
import io.evsavan.zalravio.start.data.models.MqttAuthResponse
import io.evsavan.zalravio.start.data.models.RefreshTokenRequest
import io.evsavan.zalravio.start.domain.model.TokenSet
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import java.security.InvalidParameterException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class AuthRepositoryImpl @Inject constructor(
    private val restApi: RestApi,
    private val deviceRepository: IDeviceRepository,
    private val sharedPrefs: ISharedPrefWrapper,
    private val crashlyticsLogger: ZalravioCrashlyticsLogger,
    private val apiTokenResolver: IApiTokenResolverService,
) : AuthRepository {

    /**
     * Email of the login in progress; it is empty until requestOtp is accepted and is overwritten
     * by each later accepted request.
     */
    private var email: String = ""

    override fun saveToken(tokenSet: TokenSet) {
        // Blocks the calling thread until persistToken finishes, so the token is stored before the
        // device name and OneSignal steps run.
        runBlocking {
            apiTokenResolver.persistToken(tokenSet.toAccessToken())
        }

        sharedPrefs.deviceName = deviceRepository.getDeviceName()
        tokenSet.customerId?.let { OneSignal.login(it) }
    }

    override suspend fun requestOtp(email: String, locale: String): Result<Unit> {
        // A missing device id is sent as an empty string.
        val deviceId = deviceRepository.getSavedDeviceId().orEmpty()
        val request = LoginRequest(email, deviceId)
        val response = restApi.login(locale, request)
        // A 429 response is not treated as a failure here
        if (!(response.isSuccessful || response.code() == 429)) {
            return Result.failure(Exception("Failed to login. Code ${response.code()}"))
        }
        this.email = email
        return Result.success(Unit)
    }

    override fun getLoginProcessEmail(): String {
        return email
    }

    override suspend fun confirmEmailWithOtp(otp: String): Result<TokenSet> {
        return kotlin.runCatching {
            val email = this.email
            val deviceId = deviceRepository.getSavedDeviceId().orEmpty()
            val deviceName = deviceRepository.getDeviceName()
            val deviceToken = deviceRepository.getDeviceToken()
            val request = LoginConfirmationRequest(email, deviceId, otp, deviceName, deviceToken)

            restApi.loginConfirmation(request).toDomain()
        }.onSuccess {
            // Tokens are stored and the Crashlytics customer key is set only on success, before
            // the result is returned.
            saveToken(it)
            setCrashlyticsCustomKeys(it)
        }.fold(
            onSuccess = { tokenSet ->
                Result.success(tokenSet)
            },
            onFailure = { throwable ->
                Result.failure(
                    if (throwable is HttpException) {
                        // Maps HTTP errors to domain exceptions: 429 becomes
                        // TooManyRequestsException, 400 becomes InvalidParameterException, and for
                        // example 503 becomes a plain Exception reading "Failed to login. Code
                        // 503".
                        when (throwable.code()) {
                            429 -> TooManyRequestsException
                            400 -> InvalidParameterException()
                            else -> Exception("Failed to login. Code ${throwable.code()}")
                        }
                    } else {
                        // Non-HTTP failures, such as network errors, pass through unchanged.
                        throwable
                    }
                )
            }
        )
    }

    override fun deleteAccount() {
        // A new scope is created on each call and never cancelled, so the request outlives the
        // caller and its outcome is only logged.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            kotlin.runCatching {
                restApi.deleteAccount().execute()
            }.onFailure {
                logE("Delete account failure")
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }

    override fun refreshToken(): Result<TokenSet> {
        return kotlin.runCatching {
            runBlocking {
                // Sends the refresh token saved in shared preferences; runBlocking makes this call
                // block its thread, and any thrown exception becomes a failure.
                restApi.refreshToken(RefreshTokenRequest(sharedPrefs.refreshToken))
            }
        }.fold(
            onSuccess = { response ->
                if (response.isSuccessful) {
                    // A successful status with an empty body still yields a failure.
                    val tokenSet = response.body()?.toDomain()
                    if (tokenSet == null) {
                        Result.failure(Exception("Token set is null"))
                    } else {
                        saveToken(tokenSet)
                        Result.success(tokenSet)
                    }
                } else {
                    // Only a 400 status logs the user out through the token resolver; other error
                    // codes just return a failure.
                    if (response.code() == 400) apiTokenResolver.logout()

                    Result.failure(Exception("Failed to refresh token. Code ${response.code()}"))
                }
            },
            onFailure = { Result.failure<TokenSet>(it) }
        )
    }

    override suspend fun getMqttCredentials(): Result<MqttAuthResponse> {
        return kotlin.runCatching {
            val response = withContext(Dispatchers.IO) { restApi.mqttAuth() }
            // A non-success status throws IllegalStateException, which runCatching turns into a
            // failure, as it does for a null body below.
            check(response.isSuccessful) {
                "MQTT auth: bad status code ${response.code()}"
            }
            return@runCatching response.body()
                ?: error("Mqtt credentials == null, code 200")
        }
    }

    private fun setCrashlyticsCustomKeys(tokenSet: TokenSet) {
        // A null customer id is recorded as an empty string.
        crashlyticsLogger.setCustomerId(tokenSet.customerId.orEmpty())
    }
}
