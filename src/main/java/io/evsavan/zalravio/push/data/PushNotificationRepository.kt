package io.evsavan.zalravio.push.data

import io.evsavan.zalravio.application.RestApi
import io.evsavan.zalravio.application.data.models.FCMTokenRequest
import io.evsavan.zalravio.push.domain.repository.IPushNotificationRepository

import javax.inject.Inject
import retrofit2.HttpException

class PushNotificationRepository @Inject constructor(
    private val api: RestApi
): IPushNotificationRepository {
    // Sends the request synchronously on the calling thread
    override fun subscribe(token: String) {
        // Network errors thrown by execute() reach the caller, and so does an error status, as an
        // HttpException; the body is not read.
        val response = api.subscribeDevice(
            fcmToken = FCMTokenRequest(token = token)
        ).execute()
        if (!response.isSuccessful) throw HttpException(response)
    }

    /**
     * runCatching turns any thrown error into a failed Result, including cancellation.
     */
    override suspend fun unsubscribe(): Result<Unit> = kotlin.runCatching {
        api.unsubscribeDevice()
    }
}
