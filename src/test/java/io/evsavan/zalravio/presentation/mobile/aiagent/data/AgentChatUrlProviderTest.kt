/*
 * Checks that AgentChatUrlProvider joins the stored host and the chat path with exactly one slash,
 * whether or not the host already ends in one.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.data

import androidx.test.core.app.ApplicationProvider
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AgentChatUrlProviderTest {
    /**
     * The preferences wrapper is a reflection proxy that answers only getHostUrl and throws with
     * the method's name for anything else, so reading any other setting also fails the test.
     */
    private fun provider(host: String) = AgentChatUrlProvider(
        ApplicationProvider.getApplicationContext(),
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISharedPrefWrapper::class.java)) { _, m, _ ->
            if (m.name == "getHostUrl") host else error(m.name)
        } as ISharedPrefWrapper,
    )

    @Test
    fun chatPageSitsUnderTheHostWithOneSlash() {
        assertEquals("https://h.example/botchat", provider("https://h.example/").chatBaseUrl())
        assertEquals("https://h.example/botchat", provider("https://h.example").chatBaseUrl())
    }
}
