/*
 * Wraps the customer REST calls for the profile, the locale and email changes. A profile fetch
 * stores the body in the profile provider on success and rethrows any failure. Locale errors are
 * only logged and reported, while the email calls hand failures back to the caller as a Result.
 */
package io.evsavan.zalravio.appcomponent.data.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.domain.repository.CustomersRepository as ICustomersRepository
import io.evsavan.zalravio.application.RestApi
import io.evsavan.zalravio.application.exceptions.UserNotAuthenticatedException
import io.evsavan.common.log.logW
import io.evsavan.zalravio.start.data.models.ChangeCustomerEmailRequest
import io.evsavan.zalravio.start.data.models.ChangeEmailConfirmation
import io.evsavan.zalravio.start.data.models.SetLocaleRequest

import javax.inject.Inject

import retrofit2.HttpException

class CustomersRepository @Inject constructor(
    private val restApi: RestApi,
    private val profileProvider: ProfileProvider,
) : ICustomersRepository {
    /**
     * A successful response's body goes to the provider, and a non-2xx response becomes an
     * HttpException, so a 401 reaches onFailure and is rethrown as UserNotAuthenticatedException.
     * Because onFailure throws, this never returns a failed Result.
     */
    override suspend fun fetchProfile() = runCatching {
        restApi.getProfile()
    }.mapCatching { response ->
        if (response.isSuccessful) response.body()!!
        else throw HttpException(response)
    }.onSuccess { profile ->
        profileProvider.setProfile(profile)
    }.onFailure { exception ->
        // Failures are rethrown; an HTTP 401 is reported as UserNotAuthenticatedException
        throw if (exception is HttpException && exception.code() == 401) UserNotAuthenticatedException
        else exception
    }

    /**
     * Failures are swallowed here, so the caller cannot tell whether the locale was set.
     */
    override suspend fun setLocale(locale: String) {
        runCatching {
            restApi.setLocale(SetLocaleRequest(locale))
        }.onFailure { exception ->
            logW("Customers repository", exception.stackTraceToString())
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    /**
     * Errors are kept inside the Result rather than thrown.
     */
    override suspend fun requestOtp(newEmail: String): Result<Unit> = runCatching {
        restApi.requestOtp(ChangeEmailConfirmation(newEmail))
    }

    override suspend fun confirmCustomerEmail(newEmail: String, otp: String): Result<Unit> = runCatching {
        restApi.changeCustomerEmail(
            ChangeCustomerEmailRequest(
                email = newEmail,
                otp = otp,
            )
        )
    }
}
