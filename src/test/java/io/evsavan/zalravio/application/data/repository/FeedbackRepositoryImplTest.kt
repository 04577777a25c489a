/*
 * Sends feedback through FeedbackRepositoryImpl using a real Retrofit RestApi whose OkHttp client
 * ends in an interceptor. The interceptor records the request and answers 204 No Content without
 * touching the network. The test then checks the full URL under the host, and that every form part
 * name and value appears in the multipart body.
 */
package io.evsavan.zalravio.application.data.repository

import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.application.utils.network.IHostFactory
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit

class FeedbackRepositoryImplTest {

    @Test
    fun feedbackIsPostedAsAFormToTheHostsCameraphoneFeedbacks() {
        var sent: Request? = null
        // chain.proceed is never called, so the request goes nowhere; the built response ends the
        // call.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204).message("No Content")
                .body("".toResponseBody()).build()
        }.build()
        val api = Retrofit.Builder().baseUrl("https://cloud.example/").client(client).build().create(RestApi::class.java)

        FeedbackRepositoryImpl(api, object : IHostFactory { override fun getHost() = "https://cloud.example" })
            .sendFeedback("id1", "customer1", "device1", "it froze", "me@mail.example")

        val request = sent!!
        assertEquals("https://cloud.example/public/api/v2/cameraphone/feedbacks", request.url.toString())
        // The multipart body is written into a Buffer and read as text. Each part is matched by
        // its name="..." header and its value, not by position.
        val form = Buffer().also { request.body!!.writeTo(it) }.readUtf8()
        listOf("id" to "id1", "customerId" to "customer1", "deviceId" to "device1", "message" to "it froze", "email" to "me@mail.example")
            .forEach { (name, value) -> assertTrue(form, form.contains("name=\"$name\"") && form.contains(value)) }
    }
}
