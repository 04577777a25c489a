/*
 * Passes each repository call straight through to BatteryStatusApi, with no caching or
 * transformation, so errors and timing come from the network calls.
 */
package io.evsavan.videos.data.api.battery

import io.evsavan.videos.data.api.battery.model.BatteryStatus
import io.reactivex.Completable
import io.reactivex.Single

class BatteryStatusRepositoryImpl(
    private val batteryStatusApi: BatteryStatusApi
) : BatteryStatusRepository {

    override fun getBatteryStatus(cameraId: String): Single<BatteryStatus> {
        return batteryStatusApi.getCameraStatus(cameraId = cameraId)
    }

    override fun setBatteryStatus(batteryStatus: BatteryStatus): Completable {
        return batteryStatusApi.pushCameraStatus(batteryStatus = batteryStatus)
    }

}
