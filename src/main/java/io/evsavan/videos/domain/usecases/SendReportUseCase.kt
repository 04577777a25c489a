/*
 * Sends a feedback report as a multipart form. Five text parts are built from a random id, the
 * account holder's sub and device id, and the report's message and email. They are posted to a
 * feedbacks path on the API host.
 */
package io.evsavan.videos.domain.usecases

import android.net.Uri
import io.evsavan.videos.data.account.AccountHolder
import io.evsavan.videos.data.api.feedback.FeedbackApi
import io.evsavan.videos.data.api.feedback.Report
import io.reactivex.Completable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

class SendReportUseCase(
    private val accountHolder: AccountHolder,
    private val feedbackApi: FeedbackApi
) {

    fun execute(report: Report): Completable {
        // A new random UUID is made on each call, so sending the same report twice gives two
        // different ids.
        val id = UUID.randomUUID().toString()

        val partsMap = hashMapOf<String, RequestBody>().apply {
            put(ID, id.toRequestBody(MultipartBody.FORM))
            put(CUSTOMER_ID, accountHolder.getSub().toRequestBody(MultipartBody.FORM))
            put(DEVICE_ID, accountHolder.getDeviceId().toRequestBody(MultipartBody.FORM))
            put(MESSAGE, report.message.toRequestBody(MultipartBody.FORM))
            put(EMAIL, report.email.toRequestBody(MultipartBody.FORM))
        }

        val uri = Uri.parse("https://cloud.api-host.example/public/api/v1/")

        // Only the scheme and host are kept and the parsed path is dropped, so the request goes to
        // feedbacks at the host root, not under the API version path.
        val url = uri.scheme + "://" + uri.host + "/feedbacks"

        return feedbackApi.sendReport(url = url, params = partsMap)
    }

    /**
     * Part names used as map keys in execute, one for each form field sent.
     */
    companion object {
        const val ID = "id"
        const val CUSTOMER_ID = "customerId"
        const val DEVICE_ID = "deviceId"
        const val MESSAGE = "message"
        const val EMAIL = "email"
    }
}
