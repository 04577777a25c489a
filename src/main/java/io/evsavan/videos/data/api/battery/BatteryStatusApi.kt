/*
 * Retrofit endpoints for battery status: reading a camera's status and posting this device's
 * status.
 */
package io.evsavan.videos.data.api.battery

import io.evsavan.videos.data.api.battery.model.BatteryStatus
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BatteryStatusApi {
    /**
     * The cameraId is substituted into the path, and the Single emits one decoded BatteryStatus.
     */
    @GET("cameraphone/cameras/{cameraId}/battery")
    fun getCameraStatus(@Path("cameraId") cameraId: String): Single<BatteryStatus>

    /**
     * The Completable signals only success or failure, with no response body returned.
     */
    @POST("cameraphone/devicebattery")
    fun pushCameraStatus(@Body batteryStatus: BatteryStatus): Completable
}
