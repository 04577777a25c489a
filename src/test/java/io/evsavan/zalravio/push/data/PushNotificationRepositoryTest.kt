/*
 * Checks that PushNotificationRepository.subscribe sends the FCM token through RestApi and runs
 * the returned Call right away. It also checks that an error response makes subscribe throw
 * HttpException. Reflection proxies stand in for the API and the call, and the first test records
 * each method name in call order.
 */
package io.evsavan.zalravio.push.data

import io.evsavan.zalravio.application.RestApi
import io.evsavan.zalravio.application.data.models.FCMTokenRequest
import java.lang.reflect.Proxy
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class PushNotificationRepositoryTest {
    @Test
    fun subscribingSendsTheFcmTokenAndRunsTheCall() {
        val sent = mutableListOf<Any?>()
        // Every call on this Call proxy is recorded by name and answered with a successful
        // response, so a call other than execute would show up in sent.
        val call = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Call::class.java)) { _, m, _ ->
            sent += m.name
            Response.success(Unit)
        }
        // The API proxy records the method name with its first argument and returns the recording
        // Call.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RestApi::class.java)) { _, m, args ->
            sent += m.name to args!![0]
            call
        } as RestApi

        PushNotificationRepository(api).subscribe("fcm-1")

        // The exact list requires one subscribeDevice with FCMTokenRequest("fcm-1"), followed by
        // one execute and nothing else.
        assertEquals(listOf("subscribeDevice" to FCMTokenRequest("fcm-1"), "execute"), sent)
    }

    @Test
    fun aSubscriptionTheServerRejectsFails() {
        // Any call on this Call returns an HTTP 500 response with an empty body.
        val call = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Call::class.java)) { _, _, _ ->
            Response.error<Unit>(500, "".toResponseBody())
        }
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RestApi::class.java)) { _, _, _ -> call } as RestApi

        // A 500 response must surface as HttpException instead of being ignored.
        assertThrows(HttpException::class.java) { PushNotificationRepository(api).subscribe("fcm-1") }
    }
}
