/*
 * ZalravioApiClient reads the base URL and the token from the Resolver, and the test also writes
 * tokens into it directly, so the Resolver is the only state they share. The server comes from
 * CloudStandIn.start and is stopped in finally, so a failed assertion still shuts it down.
 */
package cloudstandin

import io.ktor.client.call.body
import io.zalravio.kmpdomain.models.customers.AccessToken
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpfaceterapi.ZalravioApiClient
import io.zalravio.kmpfaceterapi.mappers.toDomain
import io.zalravio.kmpfaceterapi.model.LoginConfirmationRequest
import io.zalravio.kmpfaceterapi.model.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in by email and code through the app's own Ktor client, then a refresh after a 401. */
@RunWith(RobolectricTestRunner::class)
class CloudStandInSignInTest {

    /**
     * In-memory IApiTokenResolverService; currentToken returns whatever the test or the client
     * stored last.
     */
    private class Resolver(override val baseUrl: String) : IApiTokenResolverService {
        var token = AccessToken()
        override val isBeta = false
        override val userAgent = "test"
        override val deviceId = "device-1"
        override val deviceToken = ""
        override val deviceName = "Robo"
        override val email = ""
        override fun currentToken() = token
        /**
         * The only path by which the client can change the token, which lets the last assertion
         * see a new refresh token.
         */
        override suspend fun persistToken(token: AccessToken) { this.token = token }
        override suspend fun persistEmail(email: String) = Unit
        override fun logout() = Unit
        override fun fullReset() = Unit
    }

    @Test
    fun signInByCode_thenProfile_andRefreshAfterRejectedToken() = runBlocking {
        val cloud = CloudStandIn.start()
        try {
            val resolver = Resolver(cloud.url)
            val api = ZalravioApiClient(resolver)
            val email = "ann@example.org"
            // Any 2xx status counts as the code having been sent.
            assertEquals(true, api.unauthorizedCustomersApi.login(LoginRequest(email)).response.status.value in 200..299)
            // The device id matches Resolver.deviceId; a wrong code must be refused with 400.
            val wrong = api.unauthorizedCustomersApi.loginConfirmation("test", LoginConfirmationRequest(email, "device-1", "000", "Robo"))
            assertEquals(400, wrong.response.status.value)

            // Reads the code the server issued for this email; !! fails the test if none was
            // issued.
            val code = cloud.codeFor(email)!!
            resolver.token = api.unauthorizedCustomersApi
                .loginConfirmation("test", LoginConfirmationRequest(email, "device-1", code, "Robo")).body().toDomain()
            assertEquals(email, api.customersApi.getCustomerProfile().body().email)

            // A stale access token is refused; the client's bearer plugin exchanges the refresh token and retries.
            val signedIn = resolver.token
            // Keeps the refresh token but replaces the access token with one the server refuses.
            resolver.token = signedIn.copy(accessToken = "stale")
            api.clearAuthTokenCache()
            assertEquals(email, api.customersApi.getCustomerProfile().body().email)
            // A changed refresh token shows that a token exchange went through persistToken, not
            // merely a retry with the old token.
            assertNotEquals(signedIn.refreshToken, resolver.token.refreshToken)
        } finally {
            cloud.stop()
        }
    }
}
