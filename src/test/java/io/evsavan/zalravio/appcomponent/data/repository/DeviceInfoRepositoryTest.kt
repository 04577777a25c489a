/*
 * Checks how DeviceInfoRepository.sendFeedback builds its request. The URL is the host from
 * IHostFactory plus "/feedbacks". The parts are id, customerId, deviceId, message and, only when
 * the email is non-empty, email. sentParts records the arguments of the repository's RestApi call
 * and returns them as a URL and a name-to-text map.
 */
package io.evsavan.zalravio.appcomponent.data.repository

import io.evsavan.zalravio.application.RestApi
import io.evsavan.zalravio.application.utils.network.IHostFactory
import java.lang.reflect.Proxy
import okhttp3.RequestBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Call
import retrofit2.Response

class DeviceInfoRepositoryTest {

    /**
     * Takes the first argument as the URL and the second as a map of part name to RequestBody.
     * Each body is written into an okio Buffer and read back as UTF-8 text.
     */
    @Suppress("UNCHECKED_CAST")
    private fun sentParts(email: String?): Pair<String, Map<String, String>> {
        var url = ""
        var parts = emptyMap<String, String>()
        // The Call succeeds on execute with an empty success Response; any other Call method
        // returns null.
        val call = Proxy.newProxyInstance(Call::class.java.classLoader, arrayOf(Call::class.java)) { _, m, _ ->
            if (m.name == "execute") Response.success(Unit) else null
        } as Call<Unit>
        val api = Proxy.newProxyInstance(RestApi::class.java.classLoader, arrayOf(RestApi::class.java)) { _, m, args ->
            url = args[0] as String
            parts = (args[1] as Map<String, RequestBody>).mapValues { Buffer().also(it.value::writeTo).readUtf8() }
            call
        } as RestApi
        DeviceInfoRepository(api, object : IHostFactory { override fun getHost() = "https://cloud.example" })
            .sendFeedback("id1", "customer1", "device1", "it froze", email)
        return url to parts
    }

    @Test
    fun feedbackGoesToTheHostsFeedbacksFormAndLeavesOutAnEmptyEmail() {
        val (url, parts) = sentParts("me@mail.example")
        assertEquals("https://cloud.example/feedbacks", url)
        assertEquals(
            mapOf("id" to "id1", "customerId" to "customer1", "deviceId" to "device1", "message" to "it froze", "email" to "me@mail.example"),
            parts,
        )
        // An empty email and a null email both leave the email part out.
        assertEquals(setOf("id", "customerId", "deviceId", "message"), sentParts("").second.keys)
        assertEquals(setOf("id", "customerId", "deviceId", "message"), sentParts(null).second.keys)
    }
}
