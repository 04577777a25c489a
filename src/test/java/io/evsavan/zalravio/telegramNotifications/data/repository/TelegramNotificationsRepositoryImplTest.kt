/*
 * Checks that TelegramNotificationsRepositoryImpl.getTelegramChats calls RestApi on the
 * telegram-chats path and returns the API's list in a successful Result. The RestApi proxy asserts
 * the @GET value of whatever method is called and returns the prepared list.
 */
package io.evsavan.zalravio.telegramNotifications.data.repository

import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.telegramNotifications.data.model.TelegramChatsResponse
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
class TelegramNotificationsRepositoryImplTest {
    @Test
    fun chatsComeFromTheTelegramChatsEndpoint() = runBlocking {
        val chats = listOf(TelegramChatsResponse(id = "7", name = "Home"))
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RestApi::class.java)) { _, m, _ ->
            assertEquals("v2/cameraphone/telegram-chats", m.getAnnotation(GET::class.java).value)
            chats
        } as RestApi

        // getOrThrow rethrows any failure, so an error shows up as itself rather than as a
        // mismatch.
        assertEquals(chats, TelegramNotificationsRepositoryImpl(api).getTelegramChats().getOrThrow())
    }
}
