/*
 * Checks that a push subscription fails with an HttpException when the server answers with an
 * error.
 */
package io.evsavan.zalravio.application.data.repository

import io.evsavan.zalravio.application.data.network.RestApi
import java.lang.reflect.Proxy
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

class PushNotificationRepositoryTest {

    @Test
    fun aSubscriptionTheServerRejectsFails() {
        // Every method on this Call returns a 500 Response with an empty body.
        val call = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Call::class.java)) { _, _, _ ->
            Response.error<Unit>(500, "".toResponseBody())
        }
        // Every RestApi method returns that call.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RestApi::class.java)) { _, _, _ -> call } as RestApi

        // The test passes only if subscribe throws HttpException.
        assertThrows(HttpException::class.java) { PushNotificationRepository(api).subscribe("fcm-1") }
    }
}
