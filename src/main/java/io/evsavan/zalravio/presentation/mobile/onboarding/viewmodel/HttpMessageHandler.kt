/*
 * Carries out HTTP requests that the onboarding web page sends, on the IO dispatcher, against the
 * host from hostFactory. The reply goes back as JSON through postMessage. Every request gets
 * exactly one reply carrying its id, whether the call completes or throws, so the page can pair
 * replies with requests. Errors are logged and reported as a reply with null status and body.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel

import com.fasterxml.jackson.databind.ObjectMapper
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.network.IHostFactory
import io.evsavan.zalravio.onboarding.data.model.HttpRequestEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Runs the HTTP requests the onboarding page asks for against the app's API host and hands each
 * reply, as an HttpResponse message in JSON, to postMessage; a failed call replies with no status.
 */
class HttpMessageHandler(
    private val hostFactory: IHostFactory,
    private val objectMapper: ObjectMapper,
    private val httpClient: OkHttpClient,
    private val postMessage: (String) -> Unit,
) {

    suspend fun handleHttpRequest(event: HttpRequestEvent) {
        val request = event.httpRequest
        val response = withContext(Dispatchers.IO) {
            runCatching {
                // A missing body stays null; a present one is sent as application/json.
                val body = request.body?.toRequestBody("application/json".toMediaType())
                val httpRequest = Request.Builder()
                    .url("${hostFactory.getHost()}/public/api/${request.path.trimStart('/')}")
                    .method(request.method.uppercase(), body)
                    .build()
                // Any HTTP status, 4xx and 5xx included, counts as a completed call and is passed
                // on with its code. use closes the response after its body is read.
                httpClient.newCall(httpRequest).execute().use {
                    HttpResponse(id = request.id, statusCode = it.code, body = it.body?.string())
                }
            }.getOrElse {
                logE(TAG, it.localizedMessage, it)
                HttpResponse(id = request.id, statusCode = null, body = null)
            }
        }
        // Serialisation and postMessage run back on the caller's context, after the IO work has
        // finished.
        postMessage(objectMapper.writeValueAsString(HttpResponseMessage(httpResponse = response)))
    }

    private companion object {
        const val TAG = "HttpMessageHandler"
    }
}
