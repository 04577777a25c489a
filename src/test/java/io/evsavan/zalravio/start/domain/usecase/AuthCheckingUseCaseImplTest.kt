/*
 * Checks how AuthCheckingUseCaseImpl turns the stored refresh token and the profile fetch result
 * into an AuthCheckingResult. Each test changes the refreshToken and profile fields before calling
 * check(). The repository object and both proxies read those fields at call time, so nothing has
 * to be rebuilt. fetches counts profile fetches, and logouts counts calls to the token resolver's
 * logout.
 */
package io.evsavan.zalravio.start.domain.usecase

import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import io.evsavan.zalravio.application.exceptions.UserNotAuthenticatedException
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.start.domain.model.AuthCheckingResult
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AuthCheckingUseCaseImplTest {
    private var refreshToken = "r"
    private var profile: Result<Profile?> = Result.success(Profile(email = "a@b.c"))
    private var fetches = 0
    private var logouts = 0

    private val customers = object : CustomersRepository {
        override suspend fun setLocale(locale: String) = Unit
        override suspend fun confirmCustomerEmail(newEmail: String, otp: String) = Result.success(Unit)
        override suspend fun requestOtp(newEmail: String) = Result.success(Unit)
        override suspend fun fetchProfile(): Result<Profile?> { fetches++; return profile }
    }
    /**
     * The preferences proxy answers "getRefreshToken" with the current refreshToken and null to
     * anything else; the resolver proxy counts "logout" and answers null to every call.
     */
    private val useCase = AuthCheckingUseCaseImpl(
        customers,
        fakeByName<ISharedPrefWrapper> { if (it == "getRefreshToken") refreshToken else null },
        fakeByName<IApiTokenResolverService> { if (it == "logout") logouts++; null },
    )

    private fun check() = runBlocking { useCase() }

    @Test
    fun profileWithEmailIsAuthenticated() {
        assertEquals(AuthCheckingResult.UserAuthenticated, check())
    }

    @Test
    fun noRefreshTokenIsSignedOutWithoutFetching() {
        refreshToken = ""
        assertEquals(AuthCheckingResult.UserNotAuthenticated, check())
        // With an empty token the result is decided before fetchProfile is ever called.
        assertEquals(0, fetches)
    }

    @Test
    fun blankOrMissingProfileEmailDropsTheTokens() {
        profile = Result.success(Profile(email = " "))
        assertEquals(AuthCheckingResult.UserNotAuthenticated, check())
        profile = Result.success(null)
        assertEquals(AuthCheckingResult.UserNotAuthenticated, check())
        // The blank email and the null profile each cause one logout.
        assertEquals(2, logouts)
    }

    @Test
    fun onlyNotAuthenticatedErrorSignsOutOthersFailKeepingTokens() {
        profile = Result.failure(UserNotAuthenticatedException)
        assertEquals(AuthCheckingResult.UserNotAuthenticated, check())
        val error = IOException("offline")
        profile = Result.failure(error)
        assertEquals(AuthCheckingResult.Failure(error), check())
        // The not-authenticated failure gives UserNotAuthenticated without a logout, and the
        // IOException comes back unchanged inside Failure, also without a logout.
        assertEquals(0, logouts)
    }
}
