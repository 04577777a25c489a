/*
 * Checks how the result of the profile fetch becomes an `AuthCheckingResult`, using real shared
 * preferences on the Robolectric application. Only `fetchProfile` is given a value; every other
 * repository call returns null. The calls share one preferences object, so a migration that drops
 * the tokens changes what the next check returns.
 */
package io.evsavan.zalravio.nagibstream.domain.usecase

import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.domain.repository.CustomersRepository
import io.evsavan.zalravio.application.exceptions.UserNotAuthenticatedException
import io.evsavan.zalravio.application.utils.sharedPref.SharedPrefWrapper
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthCheckingUseCaseTest {
    /**
     * Real preferences, shared by every `check` call in the test, so token changes carry over from
     * one call to the next.
     */
    private val prefs = SharedPrefWrapper(RuntimeEnvironment.getApplication())

    private fun check(profile: Result<Profile?>) = runBlocking {
        // Answers null to every repository method; the object below overrides only `fetchProfile`.
        val rest = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CustomersRepository::class.java)) { _, _, _ -> null } as CustomersRepository
        val customers = object : CustomersRepository by rest {
            override suspend fun fetchProfile() = profile
        }
        // Runs the use case through its invoke operator.
        AuthCheckingUseCase(customers, prefs)()
    }

    @Test
    fun profileFetchDecidesTheStartRoute() {
        // A stored refresh token is needed before the profile result can decide anything.
        prefs.refreshToken = "token"
        assertEquals(AuthCheckingResult.UserAuthenticated, check(Result.success(Profile(email = "a@b.c"))))
        // A failure of this specific exception means the user is not signed in. Any other failure
        // is returned wrapped in `Failure`.
        assertEquals(AuthCheckingResult.UserNotAuthenticated, check(Result.failure(UserNotAuthenticatedException)))
        val error = IllegalStateException("offline")
        assertEquals(AuthCheckingResult.Failure(error), check(Result.failure(error)))
        // no email (or no profile at all): tokens dropped, migration needed
        assertEquals(AuthCheckingResult.NeedToMigrate, check(Result.success(null)))
        // The migration path clears the stored refresh token.
        assertEquals("", prefs.refreshToken)
        // With the token gone the result is "not authenticated" even for a valid profile, so the
        // token is checked before the profile.
        assertEquals(AuthCheckingResult.UserNotAuthenticated, check(Result.success(Profile(email = "a@b.c"))))
    }
}
