/*
 * Sends battery status and user feedback to the server with blocking Retrofit calls. Each method
 * builds its request and runs execute() on the calling thread, then ignores the response. A
 * network error from execute() propagates to the caller. Feedback goes as multipart form fields to
 * a URL built from the host factory.
 */
package io.evsavan.zalravio.appcomponent.data.repository

import io.evsavan.zalravio.appcomponent.battery.BatteryStatusInfo
import io.evsavan.zalravio.appcomponent.data.models.SendDeviceBatteryStatusRequest
import io.evsavan.zalravio.appcomponent.data.models.SendLowDeviceBatteryStatusRequest
import io.evsavan.zalravio.appcomponent.domain.repository.IDeviceInfoRepository
import io.evsavan.zalravio.application.RestApi
import io.evsavan.zalravio.application.utils.network.IHostFactory

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class DeviceInfoRepository @Inject constructor(
    private val restApi: RestApi,
    private val hostFactory: IHostFactory
) :
    IDeviceInfoRepository {

    override fun sendDeviceBatteryStatus(batteryStatusInfo: BatteryStatusInfo) {
        restApi.sendDeviceBatteryStatus(
            SendDeviceBatteryStatusRequest(
                chargeLevel = batteryStatusInfo.level,
                isCharging = batteryStatusInfo.isCharging
            )
        ).execute()
    }

    override fun sendLowDeviceBatteryStatus(batteryStatusInfo: BatteryStatusInfo) {
        restApi.sendLowDeviceBatteryStatus(
            SendLowDeviceBatteryStatusRequest(
                charge = (batteryStatusInfo.level.toDouble() / 100),
                isCharging = batteryStatusInfo.isCharging,
            )
        ).execute()
    }

    override fun sendFeedback(
        id: String,
        customerId: String,
        deviceId: String,
        message: String,
        email: String?
    ) {
        // Every field is sent as a text part with the multipart form media type.
        val bodyMap = HashMap<String, RequestBody>().apply {
            this["id"] = id.toRequestBody(MultipartBody.FORM)
            this["customerId"] = customerId.toRequestBody(MultipartBody.FORM)
            this["message"] = message.toRequestBody(MultipartBody.FORM)
            this["deviceId"] = deviceId.toRequestBody(MultipartBody.FORM)

            // A null or empty email is left out of the form rather than sent as a blank field.
            if (email != null && email.isNotEmpty()) {
                this["email"] = email.toRequestBody(MultipartBody.FORM)
            }
        }

        restApi.sendFeedback(
            url = hostFactory.getHost() + "/feedbacks",
            map = bodyMap
        ).execute()
    }
}
