/*
 * Checks two things about CustomersRepository.fetchProfile: a successful profile is stored in the
 * given ProfileProviderImpl, and an HTTP 401 becomes UserNotAuthenticatedException. The RestApi is
 * a java.lang.reflect.Proxy that answers only getProfile, with a prepared retrofit Response. Any
 * other method throws UnsupportedOperationException, so the test fails if the repository calls
 * anything else.
 */
package io.evsavan.zalravio.appcomponent.data.repository

import io.evsavan.zalravio.application.RestApi
import io.evsavan.zalravio.application.data.provider.ProfileProviderImpl
import io.evsavan.zalravio.application.domain.model.Profile
import io.evsavan.zalravio.application.exceptions.UserNotAuthenticatedException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class CustomersRepositoryTest {

    private fun repository(profile: Response<Profile>, provider: ProfileProviderImpl) = CustomersRepository(
        Proxy.newProxyInstance(RestApi::class.java.classLoader, arrayOf(RestApi::class.java)) { _, m, _ ->
            if (m.name == "getProfile") profile else throw UnsupportedOperationException(m.name)
        } as RestApi,
        provider,
    )

    @Test
    fun fetchedProfileIsCachedAndA401IsReportedAsNotAuthenticated() = runBlocking {
        val provider = ProfileProviderImpl()
        val profile = Profile(email = "a@b.example")
        repository(Response.success(profile), provider).fetchProfile()
        assertEquals(profile, provider.getProfile().value)

        val failure = runCatching {
            // A fresh provider keeps the profile cached by the first call out of the failing case.
            repository(Response.error(401, "".toResponseBody()), ProfileProviderImpl()).fetchProfile()
        }.exceptionOrNull()
        // assertSame works because the exception is a single object, so the identical instance
        // must come out.
        assertSame(UserNotAuthenticatedException, failure)
    }
}
