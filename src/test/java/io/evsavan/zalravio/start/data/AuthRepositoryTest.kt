/*
 * Tests AuthRepository's OTP sign-in against a RestApi proxy, a fixed in-test device repository
 * and a preference proxy. The repository helper records the second-to-last argument of every API
 * call in sent. It records each preference method's first argument, or null, in prefs under the
 * method name. login is answered with success, and every other API call with the given
 * confirmation response. One test checks the confirmation request and the stored tokens; the other
 * checks that a 400 becomes InvalidParameterException.
 */
package io.evsavan.zalravio.start.data

import io.evsavan.zalravio.application.RestApi
import io.evsavan.zalravio.application.data.models.TokenSet
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.start.data.models.LoginConfirmationRequest
import java.lang.reflect.Proxy
import java.security.InvalidParameterException
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    /**
     * Fixed device values, so the confirmation request can be compared whole.
     */
    private val device = object : IDeviceRepository {
        override fun generateUUID() = "uuid"
        override fun getSavedDeviceId() = "device-1"
        override fun recreateDeviceId() = Unit
        override fun buildType() = "release"
        override fun getDeviceName() = "Pixel"
        override fun getDeviceToken() = "push-1"
    }

    private fun repository(confirmation: Response<TokenSet>, sent: MutableList<Any?>, prefs: MutableMap<String, Any?>) = AuthRepository(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RestApi::class.java)) { _, m, args ->
            sent += args[args.size - 2]
            if (m.name == "login") Response.success(Unit) else confirmation
        } as RestApi,
        device,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISharedPrefWrapper::class.java)) { _, m, args ->
            prefs[m.name] = args?.get(0)
            null
        } as ISharedPrefWrapper,
    )

    @Test
    fun signInSendsTheCodeWithTheDeviceAndKeepsTheTokens() = runBlocking {
        val sent = mutableListOf<Any?>()
        val prefs = mutableMapOf<String, Any?>()
        val auth = repository(Response.success(TokenSet(accessToken = "a", refreshToken = "r", customerId = "c")), sent, prefs)

        auth.requestOtp("me@example.org", "en")
        assertTrue(auth.confirmEmailWithOtp("1234").isSuccess)

        // sent[0] came from requestOtp, so sent[1] is the confirmation request. It carries the
        // email from requestOtp, the saved device id, the code, and the device name and push
        // token.
        assertEquals(LoginConfirmationRequest("me@example.org", "device-1", "1234", "Pixel", "push-1"), sent[1])
        assertEquals("a", prefs["setAccessToken"])
        assertEquals("Pixel", prefs["setDeviceName"])
    }

    @Test
    fun aRejectedCodeIsAnInvalidParameter() = runBlocking {
        // A 400 with an empty body stands for a rejected code.
        val auth = repository(Response.error(400, "".toResponseBody()), mutableListOf(), mutableMapOf())
        assertTrue(auth.confirmEmailWithOtp("0000").exceptionOrNull() is InvalidParameterException)
    }
}
