/*
 * Checks ExpirationUtils.isExpired on tokens built by token(): two URL-safe, unpadded Base64 JSON
 * parts and a plain third part, joined with dots.
 */
package io.evsavan.zalravio.utils

import android.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpirationUtilsTest {
    private fun token(payload: String): String {
        fun enc(s: String) = Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return enc("""{"alg":"HS256"}""") + "." + enc(payload) + ".signature"
    }

    @Test
    fun tokenIsValidUntilItsExpClaim() {
        val now = System.currentTimeMillis() / 1000
        assertFalse(ExpirationUtils.isExpired(token("""{"exp":${now + 3600}}""")))
        // exp is read as a JSON number or a numeric string; an hour ahead is valid, one second
        // behind is expired.
        assertFalse(ExpirationUtils.isExpired(token("""{"exp":"${now + 3600}"}""")))
        assertTrue(ExpirationUtils.isExpired(token("""{"exp":${now - 1}}""")))
    }

    @Test
    fun unreadableTokensCountAsExpired() {
        assertTrue(ExpirationUtils.isExpired("not-a-token"))
        assertTrue(ExpirationUtils.isExpired(token("""{"sub":"user"}""")))
        // A string without dots, a token without exp and a token with a non-numeric exp all count
        // as expired.
        assertTrue(ExpirationUtils.isExpired(token("""{"exp":"soon"}""")))
    }
}
