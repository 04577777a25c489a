/*
 * Repository contract for reading a camera's battery status and sending a status update.
 */
package io.evsavan.videos.data.api.battery

import io.evsavan.videos.data.api.battery.model.BatteryStatus
import io.reactivex.Completable
import io.reactivex.Single

interface BatteryStatusRepository {

    fun getBatteryStatus(cameraId: String): Single<BatteryStatus>

    fun setBatteryStatus(batteryStatus: BatteryStatus): Completable
}
