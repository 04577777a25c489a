/*
 * Checks that MockInterceptor lets a request it has no canned answer for through, and returns the
 * next handler's response unchanged.
 */
package io.evsavan.videos.data.network

import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

class MockInterceptorTest {

    @Test
    fun anEndpointWithoutACannedAnswerGetsTheServersOwnAnswer() {
        // MockInterceptor runs first; the second interceptor stands in for the network, building a
        // 404 with a body without proceeding, so no request leaves the process.
        val client = OkHttpClient.Builder().addInterceptor(MockInterceptor()).addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(404).message("Not Found")
                .body("{\"message\":\"no such camera\"}".toResponseBody()).build()
        }.build()

        val response = client.newCall(Request.Builder().url("https://cloud.example/public/api/v3/cameras/7").build()).execute()

        // Code and body must both be the server's, not a canned replacement.
        assertEquals(404, response.code)
        assertEquals("{\"message\":\"no such camera\"}", response.body!!.string())
    }
}
