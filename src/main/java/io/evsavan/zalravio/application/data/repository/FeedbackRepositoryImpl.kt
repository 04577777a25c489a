/*
 * Sends a user's feedback message to the server as a multipart form through a blocking REST call.
 * Each text value becomes a form part keyed by field name, and the target URL is built from the
 * host returned by the host factory.
 */
package io.evsavan.zalravio.application.data.repository

import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.application.domain.repository.FeedbackRepository
import io.evsavan.zalravio.application.utils.network.IHostFactory
import java.io.IOException
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class FeedbackRepositoryImpl @Inject constructor(
    private val restApi: RestApi,
    private val hostFactory: IHostFactory,
) : FeedbackRepository {
    @Throws(IOException::class)
    override fun sendFeedback(
        id: String,
        customerId: String,
        deviceId: String,
        message: String,
        email: String?,
    ) {
        val fields = HashMap<String, RequestBody>()
        fields["id"] = id.toRequestBody(MultipartBody.FORM)
        fields["customerId"] = customerId.toRequestBody(MultipartBody.FORM)
        fields["message"] = message.toRequestBody(MultipartBody.FORM)
        fields["deviceId"] = deviceId.toRequestBody(MultipartBody.FORM)
        // The email part is left out entirely when the email is null or empty, so the server
        // receives no email field at all.
        if (!email.isNullOrEmpty()) {
            fields["email"] = email.toRequestBody(MultipartBody.FORM)
        }
        // execute() blocks the calling thread until the call completes, and network failures
        // propagate to the caller as IOException.
        restApi.sendFeedback(
            url = "${hostFactory.getHost()}/public/api/v2/cameraphone/feedbacks",
            map = fields
        ).execute()
    }
}
