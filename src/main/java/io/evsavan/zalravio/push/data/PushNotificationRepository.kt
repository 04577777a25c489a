package io.evsavan.zalravio.push.data

import io.evsavan.zalravio.application.RestApi
import io.evsavan.zalravio.application.data.models.FCMTokenRequest
import io.evsavan.zalravio.push.domain.repository.IPushNotificationRepository

import javax.inject.Inject

class PushNotificationRepository @Inject constructor(
    private val api: RestApi
): IPushNotificationRepository {
    // Sends the request synchronously on the calling thread
    override fun subscribe(token: String) {
        // Only network errors thrown by execute() reach the caller; the response status and body
        // are not checked.
        api.subscribeDevice(
            fcmToken = FCMTokenRequest(token = token)
        ).execute()
    }

    /**
     * runCatching turns any thrown error into a failed Result, including cancellation.
     */
    override suspend fun unsubscribe(): Result<Unit> = kotlin.runCatching {
        api.unsubscribeDevice()
    }
}
