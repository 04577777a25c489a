/*
 * Checks ApiTokenResolverImpl against real SharedPreferences under Robolectric: values written by
 * one instance are read back by any new instance on the same context. It covers token persistence
 * and logout, how blank tokens read back, the device id stored once under device_id in the
 * Zalravio file, and the base URL taken from the hosturl key with Server.PROD.host as default.
 * Robolectric gives each test a fresh application, so stored values do not carry over between
 * tests.
 */
package io.evsavan.zalravio.presentation.kmm

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.evsavan.zalravio.application.utils.network.Server
import io.zalravio.kmpdomain.models.customers.AccessToken
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiTokenResolverImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun tokenSurvivesANewInstanceAndLogoutKeepsTheEmail() = runBlocking {
        val token = AccessToken(accessToken = "a", refreshToken = "r", customerId = "c", expiresIn = Instant.fromEpochMilliseconds(5_000))
        // Token and email are written by one instance and read by others, which proves they reach
        // storage rather than staying in memory.
        ApiTokenResolverImpl(context).apply { persistToken(token); persistEmail("me@x.example") }

        val reread = ApiTokenResolverImpl(context)
        assertEquals(token, reread.currentToken())
        // logout clears the token both on this instance and in storage, but the email survives.
        reread.logout()
        assertNull(reread.currentToken())
        assertNull(ApiTokenResolverImpl(context).currentToken())
        assertEquals("me@x.example", ApiTokenResolverImpl(context).email)
    }

    @Test
    fun blankTokensReadAsNoTokenAndMissingExpiryStaysNull() = runBlocking {
        // A token with only a customer id has blank access and refresh tokens, and it reads back
        // as no token at all.
        ApiTokenResolverImpl(context).persistToken(AccessToken(customerId = "c"))
        assertNull(ApiTokenResolverImpl(context).currentToken())

        ApiTokenResolverImpl(context).persistToken(AccessToken(refreshToken = "r"))
        // A refresh token alone is enough for the token to read back, and the unset expiry stays
        // unset instead of gaining a default.
        assertEquals(AccessToken(refreshToken = "r"), ApiTokenResolverImpl(context).currentToken())
    }

    @Test
    fun deviceIdIsStoredOnceAndReadBackByEveryInstance() {
        val id = ApiTokenResolverImpl(context).deviceId
        assertEquals(id, ApiTokenResolverImpl(context).deviceId)
        // The generated id is written to the shared file, which is why a second instance returns
        // the same value.
        assertEquals(id, context.getSharedPreferences("Zalravio", Context.MODE_PRIVATE).getString("device_id", null))
    }

    @Test
    fun baseUrlComesFromTheHostPreference() {
        assertEquals(Server.PROD.host, ApiTokenResolverImpl(context).baseUrl)
        // commit writes synchronously, so the next instance sees the new host at once.
        context.getSharedPreferences("Zalravio", Context.MODE_PRIVATE).edit().putString("hosturl", "http://127.0.0.1:9").commit()
        assertEquals("http://127.0.0.1:9", ApiTokenResolverImpl(context).baseUrl)
    }
}
