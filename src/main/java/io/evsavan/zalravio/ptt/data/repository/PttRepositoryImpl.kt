/*
 * Push-to-talk repository. getPushToTalkUploadUrls asks the REST API for upload URLs for a file
 * name. uploadAudioFile then sends a WAV file to one of those URLs with an HTTP PUT on the
 * injected OkHttpClient. Errors come back as a failed Result and are not thrown.
 */
package io.evsavan.zalravio.ptt.data.repository

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.application.data.network.model.request.PttRequest
import io.evsavan.zalravio.application.data.network.model.response.PttResponse
import io.evsavan.zalravio.ptt.domain.repository.PttRepository
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

class PttRepositoryImpl @Inject constructor(
    private val restApi: RestApi,
    @param:Named("unsignedOkHttpClient") private val okHttpClient: OkHttpClient
) : PttRepository {

    override suspend fun getPushToTalkUploadUrls(fileName: String): PttResponse {
        return restApi.getPushToTalkUploadUrls(PttRequest(fileName))
    }

    override suspend fun uploadAudioFile(uploadUrl: String, audioFile: File): Result<Unit> {
        return runCatching {
            val mediaType = "audio/wav".toMediaType()
            val requestBody = audioFile.asRequestBody(mediaType)

            val request = Request.Builder()
                .url(uploadUrl)
                .put(requestBody)
                .header("Content-Type", "audio/wav")
                .header("Content-Length", audioFile.length().toString())
                .build()

            // Goes through FirebasePerfOkHttpClient so Firebase Performance Monitoring records the
            // request, and use closes the response whether or not it succeeded.
            FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request)).use { response ->
                if (!response.isSuccessful) {
                    // Any status outside 200..299 becomes a failed Result; for example, a 403
                    // gives the message "Upload failed with code: 403".
                    throw IllegalStateException("Upload failed with code: ${response.code}")
                }
            }
        }
    }
}
