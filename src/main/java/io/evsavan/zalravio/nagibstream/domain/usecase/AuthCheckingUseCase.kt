/*
 * Works out the user's authentication state from the stored refresh tokens and a profile fetch.
 * With a current refresh token, it fetches the profile and maps the success or the error to a
 * result. Without one, a token stored under refreshTokenFrom2_4_10 means migration, and otherwise
 * the user is signed out.
 */
package io.evsavan.zalravio.nagibstream.domain.usecase

import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.domain.repository.CustomersRepository as ICustomersRepository
import io.evsavan.zalravio.application.exceptions.UserNotAuthenticatedException
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import javax.inject.Inject

class AuthCheckingUseCase @Inject constructor(
    private val customersRepository: ICustomersRepository,
    private val prefs: ISharedPrefWrapper,
) {
    suspend operator fun invoke(): AuthCheckingResult {
        return if (prefs.refreshToken.isNotEmpty()) {
            try {
                // getOrThrow turns a failed Result into an exception, so both kinds of fetch error
                // reach onProfileFetchFailed.
                val profile = customersRepository.fetchProfile().getOrThrow()
                onProfileFetched(profile)
            } catch (e: Throwable) {
                onProfileFetchFailed(e)
            }
        } else {
            if (prefs.refreshTokenFrom2_4_10.isNotEmpty()) {
                AuthCheckingResult.NeedToMigrate
            } else {
                AuthCheckingResult.UserNotAuthenticated
            }
        }
    }

    private fun onProfileFetched(profile: Profile?): AuthCheckingResult {
        // A missing profile or one with a null or blank email is treated as needing migration. Both tokens are
        // cleared first, so the next check skips the profile fetch.
        return if (!profile?.email.isNullOrBlank()) {
            AuthCheckingResult.UserAuthenticated
        } else {
            removeTokens()
            AuthCheckingResult.NeedToMigrate
        }
    }

    private fun onProfileFetchFailed(exception: Throwable): AuthCheckingResult {
        return if (exception is UserNotAuthenticatedException) {
            // The refresh token was non-empty before the fetch and is read again here. An empty
            // value now gives NeedToMigrate, and a non-empty one gives UserNotAuthenticated.
            if (prefs.refreshToken.isEmpty()) {
                AuthCheckingResult.NeedToMigrate
            } else {
                AuthCheckingResult.UserNotAuthenticated
            }
        } else {
            // Any other error is passed on unchanged inside Failure.
            AuthCheckingResult.Failure(exception)
        }
    }

    private fun removeTokens() {
        prefs.accessToken = ""
        prefs.refreshToken = ""
    }

    companion object {
        const val TAG = "AuthCheckingUseCase"
    }
}
