package io.evsavan.zalravio.application.data.repository

import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.application.data.network.model.request.FCMTokenRequest
import io.evsavan.zalravio.application.domain.repository.IPushNotificationRepository
import javax.inject.Inject
import retrofit2.HttpException

class PushNotificationRepository @Inject constructor(
    private val api: RestApi
) : IPushNotificationRepository {
    override fun subscribe(token: String) {
        // Blocking execute(); callers must not invoke this on the main thread. An error status is
        // thrown as an HttpException; the body of the reply is dropped.
        val response = api.subscribeDevice(fcmToken = FCMTokenRequest(token = token)).execute()
        if (!response.isSuccessful) throw HttpException(response)
    }

    /**
     * Failures come back as Result.failure rather than being thrown.
     */
    override suspend fun unsubscribe(): Result<Unit> = runCatching {
        api.unsubscribeDevice()
    }
}
