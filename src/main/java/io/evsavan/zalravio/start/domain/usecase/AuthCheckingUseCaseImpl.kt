/*
 * Classifies the stored session as authenticated, unauthenticated or failed. With no saved refresh
 * token it answers unauthenticated at once. Otherwise it fetches the profile and counts a
 * non-blank email as proof of authentication. A profile without an email triggers a logout through
 * the token resolver.
 */
package io.evsavan.zalravio.start.domain.usecase

import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import io.evsavan.zalravio.application.exceptions.UserNotAuthenticatedException
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.start.domain.model.AuthCheckingResult
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import javax.inject.Inject

class AuthCheckingUseCaseImpl @Inject constructor(
    private val customersRepository: CustomersRepository,
    private val prefs: ISharedPrefWrapper,
    private val apiTokenResolver: IApiTokenResolverService,
) : AuthCheckingUseCase {
    companion object { const val TAG = "AuthCheckingUseCase" }

    override suspend fun invoke(): AuthCheckingResult {
        if (prefs.refreshToken.isEmpty()) return AuthCheckingResult.UserNotAuthenticated
        return try {
            onProfileFetched(customersRepository.fetchProfile().getOrThrow())
        } catch (throwable: Throwable) {
            onProfileFetchFailed(throwable)
        }
    }

    private fun onProfileFetched(profile: Profile?): AuthCheckingResult {
        val email = profile?.email
        // A null profile, a null email and a whitespace-only email all count as missing, so the
        // tokens are dropped before reporting unauthenticated.
        return if (!email.isNullOrBlank()) {
            AuthCheckingResult.UserAuthenticated
        } else {
            removeTokens()
            AuthCheckingResult.UserNotAuthenticated
        }
    }

    private fun onProfileFetchFailed(throwable: Throwable): AuthCheckingResult {
        // Only UserNotAuthenticatedException maps to unauthenticated. Any other error leaves the
        // tokens in place and returns Failure carrying the original throwable.
        return when (throwable) {
            is UserNotAuthenticatedException -> AuthCheckingResult.UserNotAuthenticated
            else -> AuthCheckingResult.Failure(throwable)
        }
    }


    private fun removeTokens(){
        apiTokenResolver.logout()
    }
}
