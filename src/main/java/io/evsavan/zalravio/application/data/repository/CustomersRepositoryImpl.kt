/*
 * Wraps the customer REST calls for profile, locale and email change. Each call's outcome is
 * returned as a Result, except for setLocale, which only logs its failures. Only fetchProfile
 * changes local state: on success it pushes the profile and email into the provider, shared prefs
 * and token resolver, and it maps a 401 to UserNotAuthenticatedException.
 */
package io.evsavan.zalravio.application.data.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.common.log.logW
import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.application.data.network.model.response.toDomain
import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import io.evsavan.zalravio.application.exceptions.UserNotAuthenticatedException
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.start.data.models.ChangeCustomerEmailRequest
import io.evsavan.zalravio.start.data.models.ChangeEmailConfirmation
import io.evsavan.zalravio.start.data.models.SetLocaleRequest
import io.zalravio.kmpdomain.services.IApiTokenResolverService

import javax.inject.Inject

import retrofit2.HttpException

class CustomersRepositoryImpl @Inject constructor(
    private val restApi: RestApi,
    private val profileProvider: ProfileProvider,
    private val sharedPrefWrapper: ISharedPrefWrapper,
    private val apiTokenResolver: IApiTokenResolverService,
) : CustomersRepository {

    override suspend fun fetchProfile(): Result<Profile> {
        return kotlin.runCatching {
            val response = restApi.getProfile()
            if (response.isSuccessful) {
                // An empty success body makes the !! throw, and runCatching turns that into a
                // failure result.
                response.body()!!.toDomain()
            } else {
                // Non-success responses are thrown so that the failure branch can read the status
                // code.
                throw HttpException(response)
            }
        }.onFailure {
            // An HTTP 401 means the session is no longer valid
            return Result.failure(
                if (it is HttpException && it.code() == 401) UserNotAuthenticatedException else it
            )
        }.onSuccess {
            // Runs only on success, updating the provider, then shared prefs, then the resolver; a
            // null email is stored as an empty string.
            profileProvider.setProfile(it)
            sharedPrefWrapper.setEmail(it.email.orEmpty())
            apiTokenResolver.persistEmail(it.email.orEmpty())
        }
    }

    override suspend fun setLocale(locale: String) {
        kotlin.runCatching {
            restApi.setLocale(SetLocaleRequest(locale))
        }.onFailure {
            logW("Customers repository", it.stackTraceToString())
            // The failure is recorded but not rethrown, so callers of setLocale never see it.
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    /**
     * The call's return value is dropped; only an exception it throws becomes a failure.
     */
    override suspend fun requestOtp(newEmail: String): Result<Unit> = kotlin.runCatching {
        restApi.requestOtp(ChangeEmailConfirmation(email = newEmail))
    }

    override suspend fun confirmCustomerEmail(
        newEmail: String,
        otp: String
    ): Result<Unit> = kotlin.runCatching {
        restApi.changeCustomerEmail(ChangeCustomerEmailRequest(newEmail, otp))
    }
}
