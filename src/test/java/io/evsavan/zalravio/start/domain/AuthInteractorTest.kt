/*
 * Checks that AuthInteractor.auth takes the websocket URL from the auth repository, appends a
 * version parameter, and stores it with setWebSocketUrl. The preference proxy accepts only that
 * setter and throws on anything else. The repository stub throws on requestOtp,
 * confirmEmailWithOtp and refreshToken.
 */
package io.evsavan.zalravio.start.domain

import io.evsavan.zalravio.application.data.models.TokenSet
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthInteractorTest {
    @Test
    fun websocketUrlIsStoredWithTheBaseParameters() {
        var stored: Any? = null
        val prefs = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISharedPrefWrapper::class.java)) { _, m, args ->
            if (m.name == "setWebSocketUrl") stored = args[0] else error(m.name)
            null
        } as ISharedPrefWrapper
        val repository = object : IAuthRepository {
            override fun getWsUrl() = "wss://ws.example/socket?token=t"
            override suspend fun requestOtp(email: String, locale: String): Result<Unit> = error("unused")
            override suspend fun confirmEmailWithOtp(otp: String): Result<Unit> = error("unused")
            override fun saveToken(tokenSet: TokenSet) = Unit
            override fun getLoginProcessEmail() = ""
            override fun refreshToken(): Result<Unit> = error("unused")
            override fun deleteAccount() = Unit
        }
        runBlocking { AuthInteractor(repository, prefs).auth() }
        // The URL already has a query, so the parameter is joined with "&": "?token=t" becomes
        // "?token=t&version=1".
        assertEquals("wss://ws.example/socket?token=t&version=1", stored)
    }
}
